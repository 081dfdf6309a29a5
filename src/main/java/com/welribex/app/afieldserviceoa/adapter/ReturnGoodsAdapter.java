/*
 * Lists return goods in a RecyclerView, one row per ReturnGoodsInfo, showing image, name, an
 * optional tag line, quantity, model, price and vendor. Unlike the bill adapters, addList appends
 * into the adapter's own list and clear empties and refreshes it.
 */
package com.welribex.app.afieldserviceoa.adapter;

import android.content.Context;
import android.support.v7.widget.fancy.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.ReturnGoodsInfo;

import java.util.ArrayList;
import java.util.List;

public class ReturnGoodsAdapter extends RecyclerView.Adapter<ReturnGoodsAdapter.ViewHolder> {
    /**
     * Holds copies of references to the added items; the caller's list object is not kept.
     */
    private List<ReturnGoodsInfo> list;
    BitmapUtils mBitmapUtils;

    public ReturnGoodsAdapter(Context context) {
        this.list = new ArrayList<>();
        mBitmapUtils = new BitmapUtils(context);
    }

    /**
     * Appends, so passing the same items twice shows them twice; call clear first to replace the
     * contents.
     */
    public void addList(List<ReturnGoodsInfo> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public List<ReturnGoodsInfo> getList() {
        return list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, int extra) {
        View view = View.inflate(parent.getContext(), R.layout.item_return_goods, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        ReturnGoodsInfo info = list.get(position);

        // The tag line brackets info.name and adds the [不可退货] tag when resalAbleFlg equals "N".
        // For example, name "A" with flag "N" gives "[A][不可退货]", and the view is hidden only when
        // both parts are empty.
        String nameExtend = TextUtils.isEmpty(info.name) ? "" : "[" + info.name + "]";
        String resalAbleFlg = TextUtils.isEmpty(info.resalAbleFlg) ? "" : info.resalAbleFlg.equals("N") ? "[不可退货]" : "";
        String nameExtends = new StringBuffer().append(nameExtend).append(resalAbleFlg).toString();
        if (!TextUtils.isEmpty(nameExtends)) {
            holder.tvNameExtends.setVisibility(View.VISIBLE);
            holder.tvNameExtends.setText(nameExtends);
        } else {
            holder.tvNameExtends.setVisibility(View.GONE);
        }
        mBitmapUtils.configDefaultLoadingImage(R.mipmap.item_loading_img);
        mBitmapUtils.configDefaultLoadFailedImage(R.mipmap.item_loading_img);
        mBitmapUtils.display(holder.imgView, info.imgUrl);
        holder.tvGoodsName.setText(info.stkName);
        // A zero orderNum hides the quantity. Otherwise it shows the number, followed by allUom in
        // parentheses when allUom is non-empty.
        if (info.orderNum == 0){
            holder.tvGoodsNum.setVisibility(View.GONE);
        }else {
            holder.tvGoodsNum.setVisibility(View.VISIBLE);
            holder.tvGoodsNum.setText(info.orderNum + (TextUtils.isEmpty(info.allUom) ? "" : "(" + info.allUom + ")"));
        }

        holder.tv_goods_model.setText("规格: " + info.modle);
        // Two decimals after the currency sign, e.g. 12.5 shows as ￥12.50.
        holder.tvGoodsPrice.setText(String.format("￥%1$.2f", info.allPrice));

        String vendorName = info.vendorName;
        // Vendor names over eight characters are cut to the first eight plus "..."; a
        // ten-character name loses its last two.
        if (!TextUtils.isEmpty(vendorName) && vendorName.length() > 8) {
            vendorName = vendorName.substring(0, 8) + "...";
        }
        holder.tvVendorName.setText(vendorName);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.tv_goods_nameextends)
        public TextView tvNameExtends;
        @ViewInject(R.id.tv_goods_num)
        public TextView tvGoodsNum;
        @ViewInject(R.id.imgView)
        public ImageView imgView;
        @ViewInject(R.id.tv_vendor_name)
        public TextView tvVendorName;
        @ViewInject(R.id.tv_goods_model)
        public TextView tv_goods_model;
        @ViewInject(R.id.tv_goodsName)
        public TextView tvGoodsName;
        @ViewInject(R.id.tv_goodsPrice)
        public TextView tvGoodsPrice;

        public ViewHolder(View view) {
            super(view);
            ViewUtils.inject(this, view);
        }
    }
}
