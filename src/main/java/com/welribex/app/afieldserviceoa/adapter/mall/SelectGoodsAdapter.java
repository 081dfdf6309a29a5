/*
 * Shows a list of ProductInfo in a RecyclerView, one row per product with image, name, price and
 * unit. setList puts the caller's list in place and redraws. onBindViewHolder hands each row to
 * setView, which reads the product at that position and fills the holder whose fields were
 * injected when the holder was created. One BitmapUtils, built from the constructor's Context,
 * loads every row's image.
 */
package com.welribex.app.afieldserviceoa.adapter.mall;

import android.content.Context;
import android.support.v7.widget.fancy.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.mall.ProductInfo;

import java.util.ArrayList;
import java.util.List;

public class SelectGoodsAdapter extends RecyclerView.Adapter<SelectGoodsAdapter.ViewHolder> {


    private List<ProductInfo> list = new ArrayList<>();
    private BitmapUtils bitmapUtils;

    public SelectGoodsAdapter(Context context) {
        bitmapUtils = new BitmapUtils(context);
    }

    public void setList(List<ProductInfo> list) {
        // The caller's list object is kept as it is, not copied, so later edits to it show only
        // after another notification; a null list makes getItemCount throw.
        this.list = list;
        notifyDataSetChanged();
    }

    private void setView(ViewHolder holder, int position) {
        ProductInfo product = list.get(position);
        // This configures the shared BitmapUtils, so the failure placeholder is set again before
        // each display.
        bitmapUtils.configDefaultLoadFailedImage(R.mipmap.item_loading_img);
        bitmapUtils.display(holder.goodsImg, product.imgUrl);
        holder.goodsName.setText(product.name);
        // A netPrice that prints as 12.5 gives the text "￥12.5元".
        holder.goodsPrice.setText("￥"+String.valueOf(product.netPrice)+"元");
        holder.goodsUnit.setText(product.uom);
    }

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, int unused) {
        View view = View.inflate(viewGroup.getContext(), R.layout.item_select_goods, null);
        return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
        setView(holder, position);
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

    public class ViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.goods_img)
        public ImageView goodsImg;
        @ViewInject(R.id.goods_name)
        public TextView goodsName;
        @ViewInject(R.id.goods_price)
        public TextView goodsPrice;
        @ViewInject(R.id.goods_unit)
        public TextView goodsUnit;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @ViewInject fields by matching ids inside itemView; before this call they
            // are null.
            ViewUtils.inject(this, itemView);
        }
    }
}
