/*
 * Lists return-sale bills, one row per bill with its number, status, date and reason. addList
 * appends rows and refreshes the view, and getItemInfo gives callers the bill at a tapped
 * position. Only the status codes DELIVERED and SUCCESS get labels, 已发货 and 已完成.
 */
package com.welribex.app.afieldserviceoa.adapter;

import android.support.v7.widget.fancy.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.CarSellReturnSellBillInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 回补销售单
 */
public class CarselReturnSellBillAdapter extends RecyclerView.Adapter<CarselReturnSellBillAdapter.ViewHolder> {
	/**
	 * addList copies elements into this list. clear empties it without notifying the view; only a
	 * later addList refreshes it.
	 */
	List<CarSellReturnSellBillInfo> list = new ArrayList<>();
	private String billFlg;

	public CarselReturnSellBillAdapter(String billFlg) {
		this.billFlg = billFlg;
	}

	public void addList(List<CarSellReturnSellBillInfo> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	public void clear() {
		this.list.clear();
	}

	/**
	 * The position must be inside the list, or List.get throws IndexOutOfBoundsException.
	 */
	public CarSellReturnSellBillInfo getItemInfo(int position) {
		return list.get(position);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, int extra) {
		View view = View.inflate(parent.getContext(), R.layout.item_carsell_returnsell_bill, null);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		CarSellReturnSellBillInfo info = list.get(position);
		holder.tvBillNo.setText(info.masNo);
		// Comparing from the constant side means a null statusFlg does not throw. Any other code
		// leaves the label text as it was.
		if ("DELIVERED".equals(info.statusFlg)) {
			holder.tvBillState.setText("已发货");
		} else if ("SUCCESS".equals(info.statusFlg)) {
			holder.tvBillState.setText("已完成");
		}
		holder.tvSubDate.setText(info.masDate);
		holder.tvReason.setText(info.reason);
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		@ViewInject(R.id.tv_bill_no)
		public TextView tvBillNo;
		@ViewInject(R.id.tv_bill_state)
		public TextView tvBillState;
		@ViewInject(R.id.tv_reason)
		public TextView tvReason;
		@ViewInject(R.id.tv_sub_date)
		public TextView tvSubDate;

		public ViewHolder(View view) {
			super(view);
			ViewUtils.inject(this, view);
		}
	}
}
