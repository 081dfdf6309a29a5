/*
 * getItemOffsets reserves a strip as thick as the divider on each item's right and bottom. onDraw
 * then paints the divider into those strips for every child on screen.
 */
package com.welribex.app.afieldserviceoa.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid lines for a grid list: the theme's list divider is drawn below and to the right of every
 * item, and each item leaves room for them.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The theme's android:listDivider drawable, read once in the constructor.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private final Drawable mDivider;

    public DividerGridItemDecoration(Context context) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The thickness is the drawable's intrinsic height, with a minimum of 1 pixel, so a
        // drawable that reports no height, such as a colour, still draws a 1-pixel line.
        int size = Math.max(1, mDivider.getIntrinsicHeight());
        // Only attached children are visited, so the lines move with scrolling and items off
        // screen draw nothing.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // below the item, across it and the gap to its right
            mDivider.setBounds(child.getLeft(), child.getBottom(), child.getRight() + size, child.getBottom() + size);
            // The bottom strip runs size pixels past the item's right edge, which fills the corner
            // square where it meets the right-hand strip.
            mDivider.draw(c);
            // right of the item
            mDivider.setBounds(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom());
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int size = Math.max(1, mDivider.getIntrinsicHeight());
        // Every item gets the same right and bottom offset, including the last column and row, so
        // the grid also has lines along its right and bottom edges.
        outRect.set(0, 0, size, size);
    }
}
