/*
 * Shows warehouse names in a RecyclerView, one text row per WarehouseInfo, from a list the adapter
 * owns. setList replaces that list, addList extends it and clear empties it, and each change
 * refreshes the view. getItemInfo returns the entry at a position, so a click handler can map a
 * row back to its warehouse.
 */
package com.welribex.app.afieldserviceoa.adapter;

import android.content.Context;
import android.support.v7.widget.fancy.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.WarehouseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 *  仓库列表
 */

public class WarehouseAdapter extends RecyclerView.Adapter<WarehouseAdapter.ViewHolder> {
    private List<WarehouseInfo> list = new ArrayList<>();

    public WarehouseAdapter(Context context) {
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public void addList(List<WarehouseInfo> infos) {
        list.addAll(infos);
        notifyDataSetChanged();
    }

    public void setList(List<WarehouseInfo> infoList) {
        // Clearing before adding makes setList replace the rows rather than append to them.
        this.clear();
        addList(infoList);
    }

    public WarehouseInfo getItemInfo(int position){
        // position must be a valid index into the current list.
        return list.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, int i1) {
        // Inflating without a parent means the row takes RecyclerView's default layout params.
        View view = View.inflate(parent.getContext(), R.layout.item_warehouse, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WarehouseInfo info = list.get(position);
        holder.warehouse.setText(info.name);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView warehouse;

        public ViewHolder(View itemView) {
            super(itemView);
            // The name view is looked up once per holder, not on every bind.
            warehouse = (TextView) itemView.findViewById(R.id.warehouse);
        }
    }
}
