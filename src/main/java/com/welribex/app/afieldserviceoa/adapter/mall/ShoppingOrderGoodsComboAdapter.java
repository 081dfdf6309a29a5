/*
 * Shows a list of combo goods, each with its name, unit price, quantity, thumbnail, an
 * out-of-stock label and a divider line. The list starts empty and grows only through addList,
 * which appends and redraws every row. onCreateViewHolder builds one ViewHolder per row, and
 * onBindViewHolder fills it from the ComboInfo at that position. getItemList hands back the same
 * list object the adapter draws from.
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

/**
 * 套餐列表适配器
 */
public class ShoppingOrderGoodsComboAdapter extends RecyclerView.Adapter<ShoppingOrderGoodsComboAdapter.ViewHolder> {

    /**
     * Starts empty and is only appended to, so calling addList twice with the same items shows
     * them twice.
     */
    ArrayList<ComboInfo> list = new ArrayList<>();
    private BitmapUtils bitmapUtils;

    public ShoppingOrderGoodsComboAdapter(Context context) {
        bitmapUtils = new BitmapUtils(context);
    }

    public void addList(ArrayList<ComboInfo> list) {
        this.list.addAll(list);
        // Redraws all rows rather than only the new range, because positions already on screen may
        // change which row is last.
        notifyDataSetChanged();
    }

    @Override
    public ShoppingOrderGoodsComboAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, int arg2) {
        // With no parent passed in, the row root's layout_ attributes are not applied against the
        // list.
        View view = View.inflate(parent.getContext(), R.layout.item_shoppingordercombo, null);
        return new ShoppingOrderGoodsComboAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShoppingOrderGoodsComboAdapter.ViewHolder holder, int position) {
        final ComboInfo info = list.get(position);
        holder.title.setText(info.stkName);
        holder.price.setText("￥" + info.netPrice);
        holder.num.setText("x" + info.uomQty);

        // An available quantity of zero or below shows the out-of-stock label. For example, atpQty
        // 0 shows it and atpQty 3 hides it.
        if (info.atpQty <= 0) {
            holder.noGoods.setVisibility(View.VISIBLE);
        } else {
            holder.noGoods.setVisibility(View.GONE);
        }
        bitmapUtils.display(holder.img_recyclerview, info.productThumbnail);

        // Only the last row hides its divider, and INVISIBLE keeps its space so row heights stay
        // equal.
        if (position == getItemCount() - 1) {
            holder.line.setVisibility(View.INVISIBLE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    } //返回构造时，传入的list的长度

    /**
     * Returns the adapter's own list, so changes made through it show once the adapter is
     * notified.
     */
    public ArrayList<ComboInfo> getItemList() {
        return list;
    }

    //自定义ViewHolder
    class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView img_recyclerview;
        public TextView title;
        public TextView price;
        public TextView num;
        public TextView noGoods;
        public View line;

        public ViewHolder(View view) {
            super(view);

            img_recyclerview = (ImageView) view.findViewById(R.id.picture);
            title = (TextView) view.findViewById(R.id.title);
            price = (TextView) view.findViewById(R.id.price);
            num = (TextView) view.findViewById(R.id.num);
            noGoods = (TextView) view.findViewById(R.id.no_goods);
            line = view.findViewById(R.id.line);

        }
    }

}
