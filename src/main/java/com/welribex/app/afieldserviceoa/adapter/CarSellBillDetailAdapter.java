/*
 * Lists the products of a car-sales outbound bill, one row per ProductInfo. The quantity labels
 * depend on the dataFlg given to the constructor. For "I", a row shows ordered and shipped counts.
 * For "O", it shows whole-case ordered and shipped counts plus a split quantity. For any other
 * value, null included, no quantity text is set. Rows are only ever appended through addList.
 */
package com.welribex.app.afieldserviceoa.adapter;

import android.support.v7.widget.fancy.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.mall.ProductInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 车销（出库单）出库详情页面适配器
 */

public class CarSellBillDetailAdapter extends RecyclerView.Adapter<CarSellBillDetailAdapter.ViewHolder> {
    private List<ProductInfo> list;
    /**
     * Fixed for the adapter's life; every bind reads it to choose the label set.
     */
    private String dataFlg;

    public CarSellBillDetailAdapter(String dataFlg) {
        this.dataFlg = dataFlg;
        list = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void addList(List<ProductInfo> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, int extra) {
        View view = View.inflate(parent.getContext(), R.layout.item_carsell_bill_details, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ProductInfo bean = list.get(position);
        holder.tvGoodsName.setText(bean.name);
        // Comparing only after a null check lets a null flag fall through both branches and skip
        // all quantity text.
        if (dataFlg != null && dataFlg.equals("I")) {
            holder.tvGoodsOrderNum.setText("订单数量：" + bean.num);
            // An empty or null qty2 shows as 0 instead of a blank count.
            holder.tvGoodsOutNum.setText(TextUtils.isEmpty(bean.qty2) ?
                    "出库数量：0" : "出库数量：" + bean.qty2);
        } else if (dataFlg != null && dataFlg.equals("O")) {
            holder.tvGoodsOrderNum.setText("订单整箱数量：" + bean.num);
            holder.tvGoodsOutNum.setText(TextUtils.isEmpty(bean.qty2) ?
                    "整箱出库数量：0" : "整箱出库数量：" + bean.qty2);

            // Because dataFlg never changes for one adapter, holders never move between branches,
            // so this view is only ever made visible here and never hidden again.
            holder.tvGoodsDetachNum.setVisibility(View.VISIBLE);
            holder.tvGoodsDetachNum.setText(TextUtils.isEmpty(bean.detachQty) ? "订单拆零数量：0" :
                    "订单拆零数量：" + bean.detachQty);
        }

        // Maps a null or empty model to an empty label.
        holder.tvGoodsModel.setText(TextUtils.isEmpty(bean.stkModel) ?
                "" : bean.stkModel);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.tv_goodsName)
        public TextView tvGoodsName;
        @ViewInject(R.id.tv_goodsModle)
        public TextView tvGoodsModel;
        @ViewInject(R.id.tv_goods_order_num)
        public TextView tvGoodsOrderNum;
        @ViewInject(R.id.tv_goods_out_num)
        public TextView tvGoodsOutNum;
        @ViewInject(R.id.tv_goods_detach_num)
        public TextView tvGoodsDetachNum;

        public ViewHolder(View view) {
            super(view);

            // Looks up each @ViewInject id inside view and assigns it to the annotated field. This
            // has to run before onBindViewHolder reads those fields.
            ViewUtils.inject(this, view);
        }
    }
}
