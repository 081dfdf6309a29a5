/*
 * Shows the floating letter tip for the quick side bar: a full-width QuickSideBarTipsItemView is
 * added as the only child when the view is built, and each setText call changes its text and moves
 * it up or down by resetting its top margin from the touch y.
 */
package com.welribex.app.afieldserviceoa.view.quicksidebar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class QuickSideBarTipsView extends RelativeLayout {

    private QuickSideBarTipsItemView mTipsView;

    public QuickSideBarTipsView(Context context) {
        this(context, null);
    }

    public QuickSideBarTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickSideBarTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        //addView:QuickSideBarTipsItemView
        mTipsView = new QuickSideBarTipsItemView(context, attrs);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(mTipsView, params);
    }

    public void setText(String text, int index, float y) {
        //"A","B"....
        mTipsView.setText(text);
        LayoutParams layoutParams = (LayoutParams) mTipsView.getLayoutParams();
        // Offsets the tip above the touch point by the view's width divided by 2.8, so with y =
        // 300 and a width of 140 the top margin is 300 − 50 = 250.
        layoutParams.topMargin = (int) (y - getWidth()/2.8);
        //更改QuickSideBarTipsItemView的params
        mTipsView.setLayoutParams(layoutParams);
    }

}
