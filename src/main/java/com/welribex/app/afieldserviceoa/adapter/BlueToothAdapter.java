/*
 * Shows one list of Bluetooth entry strings: paired entries, one extra row added through addItem,
 * and entries from scans. addPairedList appends the paired entries. clearNewList drops earlier
 * scan results and sets the loading flag. addNewList swaps in a fresh scan batch and clears the
 * flag. A row whose text equals the no_bluetooth_use string is drawn as a title with a spinning
 * icon while loading; every other row is drawn as a plain line.
 */
package com.welribex.app.afieldserviceoa.adapter;

import android.content.Context;
import android.support.v7.widget.fancy.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙列表适配器
 */

public class BlueToothAdapter extends RecyclerView.Adapter<BlueToothAdapter.ViewHolder> {
    /**
     * True while a scan is running; it decides whether the title row's icon spins.
     */
    private boolean isLoading;
    private Context context;
    private List<String> list;
    /**
     * Every string that has ever come from a scan. It is only appended to, never cleared, so it
     * grows with each batch.
     */
    private List<String> oldList;
    /**
     * Starts true and becomes false after the first addItem, so only one row is ever added that
     * way.
     */
    private boolean isScan;

    public BlueToothAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
        oldList = new ArrayList<>();
        isScan = true;
    }

    public void addPairedList(List<String> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Removes every string from any earlier batch, then appends the new one. removeAll matches by
     * equality, so a paired entry with the same text is removed too. Example: list [A, M, B, C]
     * with oldList [B, C]; addNewList([C, D]) leaves list [A, M, C, D] and oldList [B, C, C, D].
     */
    public void addNewList(List<String> list) {
        if (oldList != null && oldList.size() > 0) {
            this.list.removeAll(oldList);
        }
        isLoading = false;
        oldList.addAll(list);
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Only the scanned entries are removed; oldList keeps them, so a later addNewList removes them
     * again with no effect. Setting isLoading makes the title row spin on its next bind.
     */
    public void clearNewList() {
        if (oldList != null && oldList.size() > 0) {
            list.removeAll(oldList);
        }
        isLoading = true;
        notifyDataSetChanged();
    }

    /**
     * Later calls do nothing, because isScan stays false after the first one.
     */
    public void addItem(String s) {
        if (isScan) {
            list.add(s);
            isLoading = true;
            notifyDataSetChanged();
            isScan = false;
        }
    }

    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, int extra) {
        View view = View.inflate(parent.getContext(), R.layout.bluetooth_item, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String temp = list.get(position);
        // Rows are told apart only by their text compared with the no_bluetooth_use resource
        // string.
        if (temp.equals(context.getString(R.string.no_bluetooth_use))) {
            holder.tv.setVisibility(View.GONE);
            holder.lvTitle.setVisibility(View.VISIBLE);
            holder.title.setText(temp);
            // A full turn around the icon's centre. With 20 repeats it runs 21 cycles of one
            // second each, then stops even if isLoading is still true.
            RotateAnimation animation = new RotateAnimation(0f, 359f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setFillBefore(true);
            animation.setRepeatCount(20);//设置动画重复的次数
            animation.setDuration(1000);//设置动画持续的时间
            if (isLoading) {
                holder.ivLoad.setVisibility(View.VISIBLE);
                holder.ivLoad.startAnimation(animation);
            } else {
                holder.ivLoad.setVisibility(View.GONE);
                holder.ivLoad.clearAnimation();
            }
        } else {
            // Both branches set the visibility of both views, since a holder can be reused between
            // the title row and a device row.
            holder.tv.setVisibility(View.VISIBLE);
            holder.lvTitle.setVisibility(View.GONE);
            holder.tv.setText(temp);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv;
        private TextView title;
        private ImageView ivLoad;
        private LinearLayout lvTitle;

        public ViewHolder(View view) {
            super(view);
            tv = (TextView) view.findViewById(R.id.tv_bluetooth);
            title = (TextView) view.findViewById(R.id.tv_title);
            ivLoad = (ImageView) view.findViewById(R.id.iv_load);
            lvTitle = (LinearLayout) view.findViewById(R.id.lv_new);
        }
    }
}
