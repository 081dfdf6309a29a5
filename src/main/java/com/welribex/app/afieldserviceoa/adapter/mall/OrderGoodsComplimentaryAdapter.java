/*
 * Shows the gifts that come with an order, one item_complimentary_goods row per GiftInfo. Each row
 * has the gift's name, image, unit and model, quantity and first label. setData copies the given
 * gifts into the adapter's own list and rebinds everything. onBindViewHolder reads that list by
 * position and loads the image with Glide.
 */
package com.welribex.app.afieldserviceoa.adapter.mall;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.mall.GiftInfo;

import java.util.ArrayList;
import java.util.List;

public class OrderGoodsComplimentaryAdapter extends RecyclerView.Adapter<OrderGoodsComplimentaryAdapter.ViewHolderGoods> {
    private Context mContext;

    private List<GiftInfo> mData;

    public OrderGoodsComplimentaryAdapter(Context context){
        this.mContext = context;
        this.mData = new ArrayList<>();
    }

    public void setData(List<GiftInfo> data){
        // Null or empty input returns early and leaves the current gifts shown, so this method
        // cannot be used to clear the list.
        if (data == null || data.isEmpty()){
            return;
        }
        // Clearing before addAll replaces the old gifts instead of appending. Copying means later
        // changes to the caller's list do not affect the adapter.
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public OrderGoodsComplimentaryAdapter.ViewHolderGoods onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the layout's root layout_ attributes are not applied.
        View v = View.inflate(parent.getContext(), R.layout.item_complimentary_goods, null);
        return new ViewHolderGoods(v);
    }

    @Override
    public void onBindViewHolder(OrderGoodsComplimentaryAdapter.ViewHolderGoods holder, int position) {
        GiftInfo info = mData.get(position);

        holder.name.setText(info.name);

        Glide.with(mContext)
                .load(info.url)
                .placeholder(R.drawable.ic_default_place)
                .into(holder.image);


        // A null or empty uom or model becomes an empty string, and the two fill the goods_uom
        // format arguments in that order.
        String uom = mContext.getString(R.string.goods_uom, TextUtils.isEmpty(info.uom) ? "" : info.uom , TextUtils.isEmpty(info.model) ? "" : info.model);
        holder.goodsNumModel.setText(uom);

        holder.count.setText(mContext.getString(R.string.buy_commodity_count, info.uomQty));

        // Only the first label is shown. A gift without labels shows none.
        boolean hasLabel = info.giftLabelList != null && !info.giftLabelList.isEmpty();
        holder.type.setText(hasLabel ? info.giftLabelList.get(0).getLabel() : "");

        // The background is set on every bind, so a recycled row always gets the same color_bg
        // drawable.
        holder.itemView.setBackground(ContextCompat.getDrawable(mContext, R.color.color_bg));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolderGoods extends RecyclerView.ViewHolder {
        @Bind(R.id.item)
        LinearLayout item;
        @Bind(R.id.goods_image)
        ImageView image;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.goods_num_model)
        TextView goodsNumModel;
        @Bind(R.id.divide)
        View divide;
        @Bind(R.id.count)
        TextView count;
        @Bind(R.id.type)
        TextView type;

        ViewHolderGoods(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
