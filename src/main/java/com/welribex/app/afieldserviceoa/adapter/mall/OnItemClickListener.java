/*
 * Callback for a tap or long press on a list row, receiving the parent, the row view, its item and
 * its position.
 */
package com.welribex.app.afieldserviceoa.adapter.mall;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View view, T item, int position);

    boolean onItemLongClick(ViewGroup parent, View view, T item, int position);
}
