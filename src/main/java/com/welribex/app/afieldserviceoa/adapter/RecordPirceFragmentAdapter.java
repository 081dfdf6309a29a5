/*
 * Shows recorded price entries in a RecyclerView, one card per ShopPriceInfo. Callers load or
 * change the backing list through setList, addList, addItem, resetItem and clear, and each of
 * these redraws everything with notifyDataSetChanged. onBindViewHolder reads the item at the bound
 * position and fills the labeled text fields from it.
 */
package com.welribex.app.afieldserviceoa.adapter;

import android.content.Context;
import android.support.v7.widget.fancy.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.ShopPriceInfo;

import java.util.ArrayList;
import java.util.List;

public class RecordPirceFragmentAdapter extends RecyclerView.Adapter<RecordPirceFragmentAdapter.ViewHolder> {

    private BitmapUtils bitmapUtils;
    /**
     * Starts empty so getItemCount and clear work before any data arrives; setList later swaps in
     * the caller's own list object, so later clear and add calls change that caller's list too.
     */
    private List<ShopPriceInfo> list = new ArrayList<>();

    public RecordPirceFragmentAdapter(Context context) {
        bitmapUtils = new BitmapUtils(context);
    }

    public void setList(List<ShopPriceInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public void addList(List<ShopPriceInfo> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addItem(ShopPriceInfo item) {
        list.add(item);
        notifyDataSetChanged();
    }

    /**
     * Replaces the entry at pos in place. A negative pos, such as -1 from a failed lookup, is
     * ignored, while an index at or past the end is not checked here and is left to the list's
     * set.
     */
    public void resetItem(ShopPriceInfo item, int pos) {
        if (pos < 0) {
            return;
        }
        list.set(pos, item);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position, int p2) {
        // Inflated without a parent, so the item root's layout parameters are not resolved against
        // the RecyclerView.
        View view = View.inflate(viewGroup.getContext(), R.layout.item_recordprice_fragment, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ShopPriceInfo shopPriceList = list.get(position);
        holder.shopName.setText("采集店铺：" + shopPriceList.custName);
        holder.title.setText(shopPriceList.topic);
        holder.shopRemark.setText("采集详情：" + shopPriceList.description);
        holder.goodsName.setText("商        品：" + shopPriceList.goodsName);
        // The original-price row is hidden when costPrice is null or empty; visibility is set on
        // both branches because a recycled holder may still carry the previous item's state.
        if(TextUtils.isEmpty(shopPriceList.costPrice)) {
            holder.netPrice.setVisibility(View.GONE);
        }else {
            holder.netPrice.setVisibility(View.VISIBLE);
            holder.netPrice.setText("原        价：" + shopPriceList.costPrice);
        }

        holder.shopPrice.setText("现        价：" + shopPriceList.nowPrice);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.title)
        public TextView title;
        @ViewInject(R.id.shop_name)
        public TextView shopName;
        @ViewInject(R.id.goods_name)
        public TextView goodsName;
        @ViewInject(R.id.shop_price)
        public TextView shopPrice;
        @ViewInject(R.id.net_price)
        public TextView netPrice;
        @ViewInject(R.id.description)
        public TextView shopRemark;

        public ViewHolder(View view) {
            super(view);
            ViewUtils.inject(this, view);
        }
    }

    /**
     * Returns the live backing list, not a copy, so changes made through it skip
     * notifyDataSetChanged.
     */
    public List<ShopPriceInfo> getItemList() {
        return list;
    }

    public ShopPriceInfo getItem(int pos) {
        return list.get(pos);
    }
}
