/*
 * Keeps a check box's state under its owner's control: a tap still runs the normal click handling,
 * but the checked state changes only through setChecked.
 */
package com.welribex.app.afieldserviceoa.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * A check box that only mirrors its model: a click does not flip it. The owner's click listener
 * decides the new state and sets it with setChecked.
 */
public class MyCheckBox extends CheckBox {

    public MyCheckBox(Context context) {
        super(context);
    }

    public MyCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * CompoundButton's performClick calls toggle before it notifies the click listener, so with
     * toggle empty the listener still sees the old state and chooses the new one.
     */
    @Override
    public void toggle() {
        // Left to setChecked from the click listener.
    }
}
