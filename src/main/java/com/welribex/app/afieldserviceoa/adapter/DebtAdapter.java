/*
 * Shows debt records in a RecyclerView, one row per DebtInfo with vendor name, price and time.
 * addList replaces the whole list and clear empties it; both refresh the view.
 */
package com.welribex.app.afieldserviceoa.adapter;

import android.support.v7.widget.fancy.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.DebtInfo;

import java.util.ArrayList;
import java.util.List;

public class DebtAdapter extends RecyclerView.Adapter<DebtAdapter.ViewHolder> {

    private List<DebtInfo> list = new ArrayList<>();

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * The passed list becomes the adapter's list itself, not a copy. A later clear() therefore
     * empties the caller's list, and any change the caller makes shows on the next refresh.
     */
    public void addList(List<DebtInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<DebtInfo> getList() {
        return list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, int layoutType) {
        View view = View.inflate(parent.getContext(), R.layout.item_debt, null);
        ViewHolder debtHolder = new ViewHolder(view);
        return debtHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DebtInfo debtInfo = list.get(position);
        // Two decimals after a space, so a price of 3.456 shows as "￥ 3.46".
        holder.tvPrice.setText(String.format("￥ %1$.2f", debtInfo.price));
        holder.tvTime.setText(debtInfo.time);
        holder.tvVendorName.setText(debtInfo.vendorName);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.tv_vendor_name)
        public TextView tvVendorName;
        @ViewInject(R.id.tv_price)
        public TextView tvPrice;
        @ViewInject(R.id.tv_time)
        public TextView tvTime;

        public ViewHolder(View convertView) {
            super(convertView);
            ViewUtils.inject(this, convertView);
        }
    }
}
