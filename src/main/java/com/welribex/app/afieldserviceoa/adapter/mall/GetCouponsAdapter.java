/*
 * Shows coupon records in a RecyclerView, one row per coupon with its name, value, validity range
 * and minimum order amount. Callers fill the backing list through clear, addList, addItem or
 * resetItem, and each of these triggers a full rebind through notifyDataSetChanged. Binding stores
 * the row's CouponsInfo as the tag of the clickable area. The click handler built in the holder
 * passes that tag to the listener set with setItemClickListener, so that listener must be set
 * before any row is tapped.
 */
package com.welribex.app.afieldserviceoa.adapter.mall;

import android.content.Context;
import android.support.v7.widget.fancy.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.mall.CouponsInfo;

import java.util.ArrayList;
import java.util.List;

public class GetCouponsAdapter extends RecyclerView.Adapter<GetCouponsAdapter.ViewHolder> {

    public void setItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The adapter stores this listener raw, so the second argument is whatever tag the clicked
     * view carries, which is the bound CouponsInfo.
     */
    public interface OnRecyclerViewItemClickListener<T> {
        void onItemClick(View view, T t1);
    }

    private Context mContext;

    /**
     * Stored and read back through setIsGird and getIsGird; setting it forces a rebind of every
     * row.
     */
    private boolean isGird = false;
    private ArrayList<CouponsInfo> list = new ArrayList<>();
    private OnRecyclerViewItemClickListener itemClickListener;

    public GetCouponsAdapter(Context context) {
        mContext = context;
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces rather than appends: the current rows are dropped before the new ones are copied
     * in, so passing an empty list empties the adapter.
     */
    public void addList(List<CouponsInfo> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addItem(CouponsInfo productInfo) {
        list.add(productInfo);
        notifyDataSetChanged();
    }

    /**
     * A negative index is ignored, while an index at or past the list size throws from
     * ArrayList.set.
     */
    public void resetItem(CouponsInfo productInfo, int index) {
        if (index < 0)
            return;
        list.set(index, productInfo);
        notifyDataSetChanged();
    }

    public void setIsGird(boolean is) {
        isGird = is;
        notifyDataSetChanged();
    }

    public boolean getIsGird() {
        return isGird;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView value;
        public TextView date;
        public TextView limit;
        public View itemView;
        public LinearLayout lvItem;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            value = (TextView) itemView.findViewById(R.id.item_get_coupons_value_tv);
            name = (TextView) itemView.findViewById(R.id.item_get_coupons_name_tv);
            limit = (TextView) itemView.findViewById(R.id.item_get_coupons_limit_tv);
            date = (TextView) itemView.findViewById(R.id.item_get_coupons_date_tv);
            lvItem = (LinearLayout) itemView.findViewById(R.id.item_get_coupons_money_rl);
            // The click listener is attached once per holder, not on every bind, so it reads the
            // item from the view's tag instead of capturing a position.
            lvItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(view, view.getTag());
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i, int i1) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(mContext).inflate(
                R.layout.item_get_coupons_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        CouponsInfo info = list.get(position);
        // Shows the range by plain concatenation, so dateFrom "A" and dateTo "B" display as "A-B".
        viewHolder.date.setText(info.dateFrom + "-" + info.dateTo);
        viewHolder.limit.setText("订单满" + info.minAmtNeed + "使用");
        viewHolder.name.setText(info.ccName);
        viewHolder.value.setText(info.value + "");
        // Re-tagging on each bind makes a recycled holder report the coupon it currently shows.
        viewHolder.lvItem.setTag(info);
    }

    public CouponsInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns the live backing list, so edits made through it are not shown until a notify call.
     */
    public ArrayList<CouponsInfo> getItemList() {
        return list;
    }
}
