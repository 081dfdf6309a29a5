/*
 * Adds one child per adapter position and, while a listener is set, gives each child a click
 * handler that knows its position. The listener can be set before or after the adapter:
 * setOnItemClickListener binds or unbinds the existing children, and setAdapter binds the new ones
 * if a listener is already there.
 */
package com.welribex.app.afieldserviceoa.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.welribex.app.afieldserviceoa.view.AutoChangeLineViewGroup;

/**
 * A line-wrapping group filled from a FlowAdapter. With an item listener set, a tap flips the
 * tapped item between selected and not selected (multiple choice) and then reports it.
 */
public class AutoFlowLayout extends AutoChangeLineViewGroup {

    private OnItemClickListener mListener;

    public AutoFlowLayout(Context context) {
        super(context);
    }

    public AutoFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    /**
     * Items take taps only while a listener is set, so plain tag rows leave taps to their parent.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            if (listener != null) {
                bindClick(getChildAt(i), i);
            } else {
                getChildAt(i).setOnClickListener(null);
                // Clickable is cleared after the listener is removed, so the item passes taps on
                // to its parent.
                getChildAt(i).setClickable(false);
            }
        }
    }

    /**
     * Replaces the items with the adapter's views.
     */
    public void setAdapter(FlowAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i);
            addView(item);
            if (mListener != null) {
                // The position is fixed at binding, so it stays the index this adapter gave the
                // item.
                bindClick(item, i);
            }
        }
    }

    private void bindClick(final View item, final int position) {
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setSelected on a group passes the state down to its children, so reading the
                // root or a child and then writing the root flips the whole item. For example, a
                // root that is not selected but has a selected child reads as selected, and the
                // whole item is cleared.
                item.setSelected(!isItemSelected(item));
                mListener.onItemClick(position, item);
            }
        });
    }

    public void clearViews() {
        removeAllViews();
    }

    /**
     * An item counts as selected when its root or one of the root's children is.
     */
    private static boolean isItemSelected(View item) {
        if (item.isSelected()) {
            return true;
        }
        if (item instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) item;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i).isSelected()) {
                    return true;
                }
            }
        }
        return false;
    }
}
