/*
 * Watches every touch in dispatchTouchEvent, before the children or the refresh gesture handle it,
 * and remembers where the finger went down. On release it calls the load-more listener if the
 * finger rose by more than the touch slop while the list was at its end. The event is then
 * dispatched as usual.
 */
package com.welribex.app.afieldserviceoa.view.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * A pull-down-to-refresh layout that also reports a pull up at the end of its list: when the
 * finger is dragged upward and the list can scroll no further down, the load-more listener runs.
 */
public class SuperSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int mTouchSlop;
    private float mDownY;
    private OnLoadMoreListener mLoadMoreListener;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // For example, with a slop of 16 px, a touch that goes down at y 800 and comes up
                // at y 700 gives 100 > 16, so it counts as a pull up. A downward pull gives a
                // negative difference and never counts.
                if (mDownY - ev.getY() > mTouchSlop && isAtBottom() && mLoadMoreListener != null) {
                    mLoadMoreListener.onLoadMore();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The list is the first child that is not the refresh spinner (an ImageView).
     */
    private boolean isAtBottom() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof ImageView)) {
                return !child.canScrollVertically(1);
            }
        }
        // Without a list child, load-more never fires.
        return false;
    }
}
