/*
 * Lets a grid sit inside another scrolling view: auto-measure makes it report the height of all
 * its rows, and vertical scrolling is turned off so the outer view handles the gestures.
 */
package com.welribex.app.afieldserviceoa.fragment.mall.category;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * GridLayoutManager for a grid inside a scrolling list item: the grid measures to the full height
 * of all its rows and does not scroll by itself.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
