/*
 * Wraps a screen-sized PopupWindow holding a ListView of string titles. showPopWindow replaces the
 * list contents and drops the window below an anchor view. Tapping a row's text dismisses the
 * window and hands that title to the registered OnItemSelectedListener; tapping the blank area
 * only dismisses. The inner adapter reaches back into the outer onItemClick to do this.
 */
package com.welribex.app.afieldserviceoa.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.R;

import java.util.ArrayList;

public class MenuPopupWindow {
    private PopupWindow popupWindow;
    private ListAdapter adapter;
    private OnItemSelectedListener itemSelectedListener;

    public MenuPopupWindow(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        View popupView = LayoutInflater.from(activity).inflate(R.layout.view_menupopwindow, null);
        // Sized to the full display so the translucent background covers everything behind the
        // list.
        popupWindow = new PopupWindow(popupView, dm.widthPixels, dm.heightPixels);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        ListView listView = (ListView) popupView.findViewById(R.id.listview);
        View layoutBlank = popupView.findViewById(R.id.layout_blank);
        listView.setDivider(new ColorDrawable(Color.BLACK));
        adapter = new ListAdapter(activity);
        listView.setAdapter(adapter);

        layoutBlank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissmiss();
            }
        });
    }

    /**
     * Returns early while showing, so a repeated call does not reset the list. Otherwise the
     * contents become exactly titleList; an empty list shows an empty menu.
     */
    public void showPopWindow(ArrayList<String> titleList, View view) {
        if (popupWindow.isShowing()) {
            return;
        }
        adapter.clear();
        adapter.addList(titleList);
        popupWindow.showAsDropDown(view, 0, 0);
    }

    public void dissmiss() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Dismisses first, then reports. getItem still works after dismissing because the items stay
     * until the next showPopWindow clears them.
     */
    public void onItemClick(int position) {
        dissmiss();
        if (itemSelectedListener != null) {
            itemSelectedListener.onItemClick(adapter.getItem(position));
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    public class ListAdapter extends BaseAdapter {
        private ArrayList<String> itemList = new ArrayList<>();
        private LayoutInflater inflater;

        public ListAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return itemList.size();
        }

        @Override
        public String getItem(int position) {
            return itemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Appends to the current items, so showPopWindow clears first to avoid duplicates.
         */
        public void addList(ArrayList<String> newList) {
            itemList.addAll(newList);
            notifyDataSetChanged();
        }

        public void clear() {
            itemList.clear();
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHoldler holder = null;
            String item = itemList.get(position);
            if (convertView == null) {
                holder = new ViewHoldler();
                convertView = inflater.inflate(R.layout.item_menupopwindow, null);
                holder.title = (TextView) convertView.findViewById(R.id.text_popwindow);
                convertView.setTag(holder);
            } else {
                holder = (ViewHoldler) convertView.getTag();
            }
            holder.title.setText(item);
            holder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(position);
                }
            });
            return convertView;
        }

        private class ViewHoldler {
            TextView title;
        }
    }

    public interface OnItemSelectedListener {
        void onItemClick(String title);
    }
}
