/*
 * Shows the goods lines of one return-sale bill. Callers append GoodsDetail rows with addList, and
 * each bind copies one row's name, model, quantities and prices into the item's text views, with
 * prices and amounts printed to two decimals.
 */
package com.welribex.app.afieldserviceoa.adapter;

import android.support.v7.widget.fancy.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.CarSellReturnSellDtlInfo;

import java.util.ArrayList;
import java.util.List;

public class CarSellReturnSellBillDetailAdapter extends RecyclerView.Adapter<CarSellReturnSellBillDetailAdapter.ViewHolder> {

	/**
	 * The adapter keeps its own list; addList copies the caller's elements into it instead of
	 * keeping the caller's list.
	 */
	private List<CarSellReturnSellDtlInfo.GoodsDetail> list = new ArrayList<>();

	public CarSellReturnSellBillDetailAdapter() {

		notifyDataSetChanged();
	}

	public void addList(List<CarSellReturnSellDtlInfo.GoodsDetail> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, int extra) {
		View view = View.inflate(parent.getContext(), R.layout.item_carsell_return_sellbill_details, null);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		CarSellReturnSellDtlInfo.GoodsDetail goodsInfo = list.get(position);
		holder.tvGoodsName.setText(goodsInfo.stkName);
		holder.tvGoodsModel.setText(goodsInfo.modle);
		// The %1$.2f pattern prints the first argument with two decimals, so 12.5 is shown as
		// 12.50.
		holder.tvPrice.setText(String.format("%1$.2f", goodsInfo.netPrice));
		// Appending an empty string turns the quantity into text. An int passed straight to
		// setText would be read as a string resource id.
		holder.tvNum.setText(goodsInfo.stkQty + "");
		holder.tvStdNum.setText(goodsInfo.detachQty + "");
		holder.tvStdPrice.setText(String.format("%1$.2f", goodsInfo.detachPrice));
		holder.tvAllPrice.setText(String.format("%1$.2f", goodsInfo.amount));
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		@ViewInject(R.id.tv_goodsName)
		public TextView tvGoodsName;
		@ViewInject(R.id.tv_return_price)
		public TextView tvPrice;
		@ViewInject(R.id.tv_return_num)
		public TextView tvNum;
		@ViewInject(R.id.tv_return_stdnum)
		public TextView tvStdNum;
		@ViewInject(R.id.tv_goodsModle)
		public TextView tvGoodsModel;
		@ViewInject(R.id.tv_return_stdprice)
		public TextView tvStdPrice;
		@ViewInject(R.id.tv_return_allprice)
		public TextView tvAllPrice;

		public ViewHolder(View view) {
			super(view);
			// Fills each @ViewInject field from the inflated item view by id, so the fields are
			// set before onBindViewHolder writes to them.
			ViewUtils.inject(this, view);
		}
	}
}
