/*
 * Feeds each touch the RecyclerView passes to its item touch listeners through a
 * GestureDetectorCompat, which recognises single taps and long presses. Each gesture is mapped to
 * the child under the touch point, and that child's ViewHolder goes to the abstract callbacks. No
 * event is ever consumed, so scrolling and the rows' own handling carry on as usual. It is
 * attached with addOnItemTouchListener.
 */
package com.welribex.app.afieldserviceoa.view.draghelper;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns taps and long presses on a RecyclerView's rows into onItemClick / onLongClick with the
 * row's ViewHolder.
 */
public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private final GestureDetectorCompat mGestureDetector;
    private final RecyclerView recyclerView;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        mGestureDetector = new GestureDetectorCompat(recyclerView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        // The coordinates are relative to the RecyclerView; a tap on padding or in
                        // a gap between rows finds no child and is ignored.
                        View child = OnRecyclerItemClickListener.this.recyclerView.findChildViewUnder(e.getX(), e.getY());
                        if (child != null) {
                            // The holder is that of the touched row, so a subclass can ask it for
                            // its adapter position.
                            onItemClick(OnRecyclerItemClickListener.this.recyclerView.getChildViewHolder(child));
                        }
                        // Only tells the detector the tap was handled; it doesn't consume the
                        // touch.
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        View child = OnRecyclerItemClickListener.this.recyclerView.findChildViewUnder(e.getX(), e.getY());
                        if (child != null) {
                            onLongClick(OnRecyclerItemClickListener.this.recyclerView.getChildViewHolder(child));
                        }
                    }
                });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
        // Always false, so RecyclerView keeps scrolling normally and events still reach the rows;
        // the detector sees every event on this pass.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
    }

    /**
     * Empty: a child asking not to be intercepted changes nothing here.
     */
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public abstract void onItemClick(RecyclerView.ViewHolder vh);

    public abstract void onLongClick(RecyclerView.ViewHolder vh);
}
