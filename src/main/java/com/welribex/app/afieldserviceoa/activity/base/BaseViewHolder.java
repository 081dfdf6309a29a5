/*
 * Caches child views by id in a SparseArray. getView checks the cache and calls findViewById only
 * on a miss, and the helpers all go through getView. The cast to V is unchecked, so asking for the
 * wrong type fails at the point where the result is used.
 */
package com.welribex.app.afieldserviceoa.activity.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder of BaseRVAdapter: finds the item's views by id once and keeps them.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A null result is also stored, but SparseArray.get returns null for it as well. An id
            // that is absent from the layout is therefore searched again on every call.
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }

    public void setTextView(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
    }

    /**
     * true shows the view, false removes it from the layout (GONE).
     */
    public void setVisibility(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
