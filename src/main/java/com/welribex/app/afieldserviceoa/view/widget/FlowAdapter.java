/*
 * Holds the item list only to count it, and a null list counts as zero; subclasses build the view
 * for each position in getView.
 */
package com.welribex.app.afieldserviceoa.view.widget;

import android.view.View;

import java.util.List;

/**
 * Supplies the item views of an AutoFlowLayout, one per element of the list.
 */
public abstract class FlowAdapter {

    private final List<?> mList;

    public FlowAdapter(List<?> list) {
        mList = list;
    }

    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    public abstract View getView(int position);
}
