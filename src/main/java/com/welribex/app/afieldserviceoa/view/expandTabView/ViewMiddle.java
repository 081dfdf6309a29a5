/*
 * Wraps one full-width list of the given strings. A tap looks up the text by position in the same
 * list the adapter shows and passes it, with the position, to the listener set through
 * setOnItemSeclectListener.
 */
package com.welribex.app.afieldserviceoa.view.expandTabView;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.List;

/**
 * Filter view with one list of choices; a pick reports its text and index.
 */
public class ViewMiddle extends LinearLayout {

    private OnItemSeclectListener mOnSelectListener;

    public ViewMiddle(Context context, final List<String> items) {
        super(context);
        ListView listView = new ListView(context);
        // The adapter and the click handler share items, so the position always indexes the text
        // that was tapped.
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps that come before a listener is set are dropped, not queued.
                if (mOnSelectListener != null) {
                    mOnSelectListener.onClick(items.get(position), position);
                }
            }
        });
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnItemSeclectListener(OnItemSeclectListener listener) {
        mOnSelectListener = listener;
    }

    public interface OnItemSeclectListener {
        void onClick(String value, int index);
    }
}
