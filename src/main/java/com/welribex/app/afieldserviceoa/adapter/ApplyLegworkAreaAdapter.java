/*
 * Backs a RecyclerView list of area names. Callers fill it with addList, can empty it with clear,
 * and read entries back by position through getItem or as the whole list through getItemList. Each
 * row shows only the areaName of its VendorAreaInfo.
 */
package com.welribex.app.afieldserviceoa.adapter;

import android.content.Context;
import android.support.v7.widget.fancy.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.VendorAreaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述：跑腿申请-供应商所在地区-地区列表
 */

public class ApplyLegworkAreaAdapter extends RecyclerView.Adapter<ApplyLegworkAreaAdapter.ViewHolder> {
    /**
     * Owned backing list. Each mutating method here refreshes the whole view afterwards.
     */
    private ArrayList<VendorAreaInfo> list;

    /**
     * The context argument is not stored; views are inflated from the parent's context in
     * onCreateViewHolder instead.
     */
    public ApplyLegworkAreaAdapter(Context context) {
        list = new ArrayList<>();
    }

    public VendorAreaInfo getItem(int position) {
        return list.get(position);
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces, so two calls without clear in between show both batches one
     * after the other.
     */
    public void addList(List<VendorAreaInfo> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ApplyLegworkAreaAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i, int extra) {
        View view = View.inflate(viewGroup.getContext(), R.layout.item_area, null);
        return new ApplyLegworkAreaAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ApplyLegworkAreaAdapter.ViewHolder viewHolder, int position) {
        VendorAreaInfo vendorAreaInfo = list.get(position);
        viewHolder.area.setText(vendorAreaInfo.areaName);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns the live backing list, not a copy, so changes made through it appear only after the
     * adapter is notified.
     */
    public ArrayList<VendorAreaInfo> getItemList() {
        return list;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView area;

        public ViewHolder(View view) {
            super(view);
            area = (TextView) view.findViewById(R.id.area);
        }
    }
}
