/*
 * Keeps touch gestures inside a RecyclerView nested in another one. On each dispatched touch
 * event, touch event and scroll callback it asks the registered parent list not to intercept, so
 * the parent does not take over the gesture. Until setParentRecycleView is called it behaves as a
 * plain RecyclerView.
 */
package com.welribex.app.afieldserviceoa.fragment.mall.category;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NestScrollRecycleView extends RecyclerView {

    RecyclerView mParentRecycleView;

    public NestScrollRecycleView(Context context) {
        this(context, null, 0);
    }

    public NestScrollRecycleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestScrollRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setParentRecycleView(RecyclerView parentRecycleView) {
        mParentRecycleView = parentRecycleView;
    }


    /**
     * Scrolling repeats the request, since a parent clears it at the start of each new gesture.
     */
    @Override
    public void onScrolled(int dx, int dy) {
        if (mParentRecycleView != null) {
            mParentRecycleView.requestDisallowInterceptTouchEvent(true);
        }
        super.onScrolled(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mParentRecycleView != null) {
            mParentRecycleView.requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(e);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Asking at dispatch time reaches the parent before it decides on intercepting later
        // events of the gesture.
        if (mParentRecycleView != null) {
            mParentRecycleView.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
