/*
 * Shows an order's goods as a RecyclerView of images, one per CartGoodsInfo. addList appends to
 * the single ArrayList and clear empties it, and both notify so every row rebinds.
 * onBindViewHolder loads the image through the shared BitmapUtils and shows or hides an
 * out-of-stock label from the available quantity. getItemList returns that same list to the
 * caller.
 */
package com.welribex.app.afieldserviceoa.adapter.mall;

import android.content.Context;
import android.support.v7.widget.fancy.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.cart.CartGoodsInfo;

import java.util.ArrayList;
import java.util.List;

public class ShoppingOrderAdapter extends RecyclerView.Adapter<ShoppingOrderAdapter.ViewHolder> {


    private BitmapUtils bitmapUtils;

    private ArrayList<CartGoodsInfo> list = new ArrayList<>();

    public ShoppingOrderAdapter(Context context) {
        bitmapUtils = new BitmapUtils(context);
    }


    public void addList(List<CartGoodsInfo> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, int unused) {
        View view = View.inflate(viewGroup.getContext(), R.layout.item_shoppingorder, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CartGoodsInfo goodsInfo = list.get(position);
        // Both placeholders use the same image, so a row that is still loading looks like one
        // whose load failed.
        bitmapUtils.configDefaultLoadingImage(R.mipmap.item_loading_img);
        bitmapUtils.configDefaultLoadFailedImage(R.mipmap.item_loading_img);
        bitmapUtils.display(holder.img_recyclerview, goodsInfo.getImageUrl());
        // Both branches set visibility because holders are reused. With atpQty 0 the label shows
        // and with 3 it is hidden; without the else, a recycled row would keep the previous row's
        // label.
        if (goodsInfo.getAtpQty() <= 0) {
            holder.no_goods.setVisibility(View.VISIBLE);
        } else {
        	holder.no_goods.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public ArrayList<CartGoodsInfo> getItemList() {
        return list;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView img_recyclerview;
        public TextView no_goods;

        public ViewHolder(View itemView) {
            super(itemView);
            // The views are looked up by id once per holder, so binding only sets their content.
            img_recyclerview = (ImageView) itemView.findViewById(R.id.image_goods);
            no_goods = (TextView) itemView.findViewById(R.id.no_goods);
        }
    }
}
