/*
 * Replaces the default smooth scroller with one that always spends 0.05 ms per pixel, so a
 * 2000-pixel jump takes about 100 ms on any device.
 */
package com.welribex.app.afieldserviceoa.core.hack;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * Vertical LinearLayoutManager whose smooth scrolls run faster than the default (0.05 ms per
 * pixel instead of 25 ms per inch), so a jump over a long list still ends quickly.
 */
public class FastSpeedLinearLayoutManager extends LinearLayoutManager {

    private static final float MILLISECONDS_PER_PIXEL = 0.05f;

    public FastSpeedLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // displayMetrics is ignored, so the speed is fixed in pixels rather than in inches
                // of screen.
                return MILLISECONDS_PER_PIXEL;
            }
        };
        // The target must be set before startSmoothScroll, which then scrolls toward it.
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
