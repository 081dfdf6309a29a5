/*
 * Uses the same row layout as the cart-goods strip but is fed by ComboInfo, showing each combo's
 * productThumbnail and an out-of-stock label. addList appends an ArrayList, clear empties the
 * list, and both redraw every row. onBindViewHolder reads ComboInfo fields directly and, through
 * the shared BitmapUtils, sets both placeholders before each image load.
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
import com.welribex.app.afieldserviceoa.bean.mall.ComboInfo;

import java.util.ArrayList;

public class ShoppingOrderComboAdapter extends RecyclerView.Adapter<ShoppingOrderComboAdapter.ViewHolder> {


    private BitmapUtils bitmapUtils;

    private ArrayList<ComboInfo> list = new ArrayList<ComboInfo>();

    public ShoppingOrderComboAdapter(Context context) {
        bitmapUtils = new BitmapUtils(context);
    }


    public void addList(ArrayList<ComboInfo> list) {
        // Appends to what is already there, so calling it again without clear repeats the combos.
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
        ComboInfo goodsInfo = list.get(position);
        bitmapUtils.configDefaultLoadingImage(R.mipmap.item_loading_img);
        bitmapUtils.configDefaultLoadFailedImage(R.mipmap.item_loading_img);
        bitmapUtils.display(holder.img_recyclerview, goodsInfo.productThumbnail);
        // An atpQty of zero or below shows the label. Setting GONE otherwise matters because a
        // recycled holder keeps the previous row's visibility.
        if (goodsInfo.atpQty <= 0) {
            holder.no_goods.setVisibility(View.VISIBLE);
        } else {
            holder.no_goods.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public ArrayList<ComboInfo> getItemList() {
        // The live list is returned, so changes made through it need a manual notify.
        return list;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView img_recyclerview;
        public TextView no_goods;

        public ViewHolder(View itemView) {
            super(itemView);
            // Both widgets are found once here and reused on every rebind of this holder.
            img_recyclerview = (ImageView) itemView.findViewById(R.id.image_goods);
            no_goods = (TextView) itemView.findViewById(R.id.no_goods);
        }
    }
}
