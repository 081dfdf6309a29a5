/*
 * Lists order logistics entries in a RecyclerView, showing each entry's description in one
 * item_logistics_info row. setList replaces the data and triggers a full rebind, and
 * onBindViewHolder then reads the entry at the row position.
 */
package com.welribex.app.afieldserviceoa.adapter.mall;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.mall.OrderLogisticsInfo;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailsLogisticsInfoAdapter extends RecyclerView.Adapter<OrderDetailsLogisticsInfoAdapter.ViewHolder> {
    private List<OrderLogisticsInfo> list = new ArrayList<>();
    private Context context;

    public OrderDetailsLogisticsInfoAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<OrderLogisticsInfo> list) {
        // Keeps the caller's list itself rather than a copy. Later changes by the caller show only
        // after another notify, and a null list would fail in getItemCount.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).
                inflate(R.layout.item_logistics_info, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        OrderLogisticsInfo item = list.get(i);
        // Only the description is shown; other fields of the entry are not displayed.
        viewHolder.tv.setText(item.description);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.logistics_content)
        public TextView tv;


        public ViewHolder(View view) {
            super(view);
            // xUtils fills the @ViewInject field tv from the row view here, before any bind reads
            // it.
            ViewUtils.inject(this, view);
        }
    }
}
