/*
 * Tells ItemTouchHelper what a row may do and passes the result to an ItemTouchAdapter:
 * getMovementFlags picks the allowed drag and swipe directions from the layout manager, onMove and
 * onSwiped hand adapter positions to the adapter, and clearView tells the optional OnDragListener
 * that the interaction is over. Drags don't start on their own, so the screen must call startDrag
 * on the helper.
 */
package com.welribex.app.afieldserviceoa.view.draghelper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * ItemTouchHelper callback for a list whose items are reordered by dragging (started by the
 * screen, e.g. on long press). In a grid items move in all four directions and are not swiped
 * away; in a list they move up and down and a side swipe removes one. Each move goes to the
 * adapter; the drag listener hears when the dragged item is let go.
 */
public class MyItemTouchCallback extends ItemTouchHelper.Callback {

    private final ItemTouchAdapter itemTouchAdapter;
    private OnDragListener onDragListener;

    public MyItemTouchCallback(ItemTouchAdapter itemTouchAdapter) {
        this.itemTouchAdapter = itemTouchAdapter;
    }

    /**
     * Returns this so it can be chained onto the constructor.
     */
    public MyItemTouchCallback setOnDragListener(OnDragListener onDragListener) {
        this.onDragListener = onDragListener;
        return this;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // false means ItemTouchHelper never starts a drag itself; the screen must call startDrag,
        // for example from a long press.
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Checked on the layout manager's class; GridLayoutManager extends LinearLayoutManager, so
        // a plain LinearLayoutManager falls through to the list case.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            // Swipe flags of 0 mean grid items can't be swiped away.
            return makeMovementFlags(dragFlags, 0);
        }
        // START and END follow layout direction, so swiping works the same in right-to-left
        // layouts.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move took place; the adapter has to reorder its
        // data and notify the move so that the next positions it gets match what is on screen.
        itemTouchAdapter.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The direction is ignored: a swipe to either side removes the item at its adapter
        // position.
        itemTouchAdapter.onSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // clearView runs when a drag or swipe finishes and the row settles, so onFinishDrag also
        // fires after a swipe.
        super.clearView(recyclerView, viewHolder);
        if (onDragListener != null) {
            onDragListener.onFinishDrag();
        }
    }

    public interface ItemTouchAdapter {
        void onMove(int fromPosition, int toPosition);

        void onSwiped(int position);
    }

    public interface OnDragListener {
        void onFinishDrag();
    }
}
