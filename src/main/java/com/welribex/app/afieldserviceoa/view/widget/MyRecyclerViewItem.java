/*
 * One static field, sOpenItem, is shared by all rows. open sets it, close clears it when it points
 * at this row, a touch down on another row closes it, and the RecyclerView listener closes it on a
 * touch elsewhere. onMeasure stretches the content so the buttons start off-screen, and the menu
 * width is however much wider the row is than the view.
 */
package com.welribex.app.afieldserviceoa.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * A list row that slides left to show the action buttons behind it (delete, ...). Its single
 * child is a horizontal group: the first view is the row content, stretched to the row's width,
 * the rest are the buttons. On release it snaps fully open or closed; only one row stays open,
 * and OnSwipeItemTouchListener closes it when the list is touched elsewhere.
 */
public class MyRecyclerViewItem extends HorizontalScrollView {

    private static MyRecyclerViewItem sOpenItem;

    public MyRecyclerViewItem(Context context) {
        this(context, null);
    }

    public MyRecyclerViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (getChildCount() > 0 && getChildAt(0) instanceof ViewGroup) {
            ViewGroup row = (ViewGroup) getChildAt(0);
            if (row.getChildCount() > 0 && width > 0) {
                // Setting the width before super.onMeasure makes the content exactly as wide as
                // this view, which pushes the buttons past the right edge.
                row.getChildAt(0).getLayoutParams().width = width;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int getMenuWidth() {
        // For example, a view 1080 px wide holding 1080 px of content plus two 200 px buttons
        // gives 1480 - 1080 = 400. The result is never below 0.
        return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getWidth() - getWidth());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && sOpenItem != null && sOpenItem != this) {
            sOpenItem.close();
        }
        boolean handled = super.onTouchEvent(ev);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Half the menu is the threshold: with 400 px of menu, a release at scrollX 201 opens
            // the row and a release at 200 closes it.
            if (getScrollX() > getMenuWidth() / 2) {
                open();
            } else {
                close();
            }
            // The release is always consumed here, whatever the scroll view did with it.
            return true;
        }
        return handled;
    }

    public void open() {
        smoothScrollTo(getMenuWidth(), 0);
        sOpenItem = this;
    }

    public void close() {
        smoothScrollTo(0, 0);
        if (sOpenItem == this) {
            sOpenItem = null;
        }
    }

    /**
     * Add to the RecyclerView: a touch outside the open row closes it and is used up by that.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        public OnSwipeItemTouchListener(Context context) {
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            if (e.getActionMasked() != MotionEvent.ACTION_DOWN || sOpenItem == null) {
                return false;
            }
            Rect rect = new Rect();
            sOpenItem.getGlobalVisibleRect(rect);
            if (rect.contains((int) e.getRawX(), (int) e.getRawY())) {
                return false;
            }
            sOpenItem.close();
            // Returning true makes the RecyclerView send the rest of this gesture to onTouchEvent
            // below, which ignores it, so the touch that closed the row does nothing else.
            return true;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
