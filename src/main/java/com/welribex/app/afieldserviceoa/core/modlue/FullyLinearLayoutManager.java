/*
 * Turns auto-measure on so a wrap_content list measures all its rows, and refuses vertical
 * scrolling so drag gestures reach the enclosing scroll view.
 */
package com.welribex.app.afieldserviceoa.core.modlue;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical LinearLayoutManager for a list inside a scrolling page: the list measures to the full
 * height of all its rows and does not scroll by itself.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
