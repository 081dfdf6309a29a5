/*
 * Lists products to pick from. Each row shows a picture, name, model with unit, vendor, price and
 * a checkbox. addList and clear change the list and refresh the view. The adapter never toggles a
 * checkbox itself: a tap on a row's check area goes to the OnCheckListener along with the product
 * and its checkbox.
 */
package com.welribex.app.afieldserviceoa.adapter;

import android.content.Context;
import android.support.v7.widget.fancy.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.mall.ProductInfo;

import java.util.ArrayList;
import java.util.List;

public class CarSellSelectListAdapter extends RecyclerView.Adapter<CarSellSelectListAdapter.ViewHolder> {

	private List<ProductInfo> list = new ArrayList<>();

	/**
	 * Gets taps on a row's check area. The click handler calls it without a null check, so it must
	 * be set before the first tap.
	 */
	private OnCheckListener l;
	BitmapUtils mBitmapUtils;

	public CarSellSelectListAdapter(Context context) {
		mBitmapUtils = new BitmapUtils(context);
	}

	public void addList(List<ProductInfo> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	public void clear() {
		this.list.clear();
		notifyDataSetChanged();
	}

	public void setOnCheckListener(OnCheckListener l) {
		this.l = l;
	}

	/**
	 * Returns the adapter's own list, not a copy. Changes made through it show only after the
	 * adapter is notified.
	 */
	public List<ProductInfo> getList() {
		return list;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, int extra) {
		View view = View.inflate(parent.getContext(), R.layout.item_carsell_select, null);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		final ProductInfo info = list.get(position);
		// The box is reset from isCheck on every bind. Whatever a listener does to the box alone
		// is lost when the row is rebound.
		holder.chkGoods.setChecked(info.isCheck);
		mBitmapUtils.configDefaultLoadingImage(R.mipmap.item_loading_img);
		mBitmapUtils.configDefaultLoadFailedImage(R.mipmap.item_loading_img);
		mBitmapUtils.display(holder.imgView, info.imgUrl);
		holder.tvGoodsName.setText(info.name);
		// The unit is added in brackets only when a model is present. Model 500ml with unit box
		// gives 500ml(box), and an empty model gives empty text even if a unit is set.
		holder.tvGoodsModle.setText(TextUtils.isEmpty(info.modle) ? "" : info.modle + (TextUtils.isEmpty(info.uom) ? "" : "(" + info.uom + ")"));
		holder.tvGoodsCome.setText(info.vendorUserName);
		// netPrice is a string and must parse as a number, or parseDouble throws. A price of 8.5
		// is shown as ￥8.50.
		holder.tvGoodsPrice.setText(String.format("￥%1$.2f", Double.parseDouble(info.netPrice)));
		holder.lvCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				l.check(info, holder.chkGoods);
			}
		});
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		@ViewInject(R.id.imgView)
		public ImageView imgView;
		@ViewInject(R.id.tv_goodsName)
		public TextView tvGoodsName;
		@ViewInject(R.id.tv_goodsModle)
		public TextView tvGoodsModle;
		@ViewInject(R.id.lv_check)
		public LinearLayout lvCheck;
		@ViewInject(R.id.chkGoods)
		public CheckBox chkGoods;
		@ViewInject(R.id.tv_goodsPrice)
		public TextView tvGoodsPrice;
		@ViewInject(R.id.tv_goodsCome)
		public TextView tvGoodsCome;
		public ViewHolder(View view) {
			super(view);
			ViewUtils.inject(this, view);
		}
	}

	public interface OnCheckListener {
		void check(ProductInfo info, CheckBox chkBox);
	}


}
