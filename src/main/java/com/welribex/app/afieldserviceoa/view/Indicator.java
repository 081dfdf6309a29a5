/*
 * Draws a single coloured rectangle whose left edge is (position + offset) times the tab width.
 * scroll and setViewNum only store those two values and invalidate, so a ViewPager listener can
 * call scroll on every scroll frame cheaply.
 */
package com.welribex.app.afieldserviceoa.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.welribex.app.afieldserviceoa.R;

/**
 * The strip under a row of equal-width tabs. It draws a bar one tab wide under the current tab
 * and moves it with the ViewPager: pass onPageScrolled's position and offset (0 to 1) to scroll.
 * The number of tabs is the layout's android:weightSum (the tabs being weighted 1 each), else
 * the number of child views, else two.
 */
public class Indicator extends LinearLayout {

    private static final int DEFAULT_TAB_COUNT = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mPosition;
    private float mOffset;

    public Indicator(Context context) {
        this(context, null);
    }

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(getResources().getColor(R.color.color_indicator));
        // LinearLayout skips onDraw when it has no background, so drawing is switched on
        // explicitly.
        setWillNotDraw(false);
    }

    protected int getTabCount() {
        if (getWeightSum() > 0) {
            // The weight sum is truncated, so 3.5 gives 3 tabs.
            return (int) getWeightSum();
        }
        if (getChildCount() > 0) {
            // Children count only when no weight sum is set; gone children are counted too.
            return getChildCount();
        }
        return DEFAULT_TAB_COUNT;
    }

    /**
     * Puts the bar under tab number position, with no drag offset.
     */
    public void setViewNum(int position) {
        scroll(position, 0);
    }

    /**
     * Places the bar between tab position and the next one; offset is the fraction of the way.
     */
    public void scroll(int position, float offset) {
        mPosition = position;
        mOffset = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float tabWidth = (float) getWidth() / getTabCount();
        // With a width of 720 and 3 tabs, each tab is 240 wide; position 1 with offset 0.5 puts
        // the bar from 360 to 600, halfway between tabs 1 and 2.
        float left = (mPosition + mOffset) * tabWidth;
        // The bar fills the view's whole height.
        canvas.drawRect(left, 0, left + tabWidth, getHeight(), mPaint);
    }
}
