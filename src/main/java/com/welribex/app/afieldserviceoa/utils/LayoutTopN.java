/*
 * Extends the library title bar with one overload that sets the right button's text colour along
 * with its text.
 */
package com.welribex.app.afieldserviceoa.utils;

import android.app.Activity;

import com.welribex.qpwalib.view.LayoutTop;

/**
 * The title bar of the car-sell and return screens: the library's title bar, whose right text
 * button can also be given a text colour.
 */
public class LayoutTopN extends LayoutTop {

    public LayoutTopN(Activity activity) {
        super(activity);
    }

    /**
     * Shows the right text button with this text in this colour, in place of the right image.
     */
    public void setRightButton(String text, int color) {
        setRightButton(text);
        // The colour is set after the base setRightButton call, on the inherited buttonRight view.
        buttonRight.setTextColor(color);
    }
}
