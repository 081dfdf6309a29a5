/*
 * Gives the shop and profile screens their own type for the photo popup; all behaviour is
 * inherited from MinePhotoPopwindow, and the constructor only passes the activity on.
 */
package com.welribex.app.afieldserviceoa.view;

import android.app.Activity;

/**
 * The take-photo / choose-photo / cancel popup of the shop and profile screens. It is the same
 * popup as MinePhotoPopwindow (same layout, listener and show/dismiss calls), so it only names it.
 */
public class PhotoPopwindow extends MinePhotoPopwindow {

    public PhotoPopwindow(Activity activity) {
        super(activity);
    }
}
