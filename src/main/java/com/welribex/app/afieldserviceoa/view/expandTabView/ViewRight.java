/*
 * Shows the given strings as one full-width list. On a tap it reads the text at the tapped
 * position from that same list and hands only the text to the listener; the position itself is not
 * passed on.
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
 * Filter view with one list of choices (the kinds of shop list); a pick reports its text.
 */
public class ViewRight extends LinearLayout {

    private OnItemSeclectListener mOnSelectListener;

    public ViewRight(Context context, final List<String> items) {
        super(context);
        ListView listView = new ListView(context);
        // Both the adapter and the click lookup use items, so the tapped position indexes the text
        // on screen.
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set, a tap does nothing.
                if (mOnSelectListener != null) {
                    mOnSelectListener.onClick(items.get(position));
                }
            }
        });
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnItemSeclectListener(OnItemSeclectListener listener) {
        mOnSelectListener = listener;
    }

    public interface OnItemSeclectListener {
        void onClick(String value);
    }
}
