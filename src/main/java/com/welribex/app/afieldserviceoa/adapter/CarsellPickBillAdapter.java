/*
 * Lists pick-up or return-to-warehouse bills. The billFlg passed to the constructor decides how
 * each status letter is labelled and whether the expected-date row is shown. Callers append bills
 * with addList and read a tapped one with getItemInfo. clear empties the list without notifying
 * the view.
 */
package com.welribex.app.afieldserviceoa.adapter;

import android.support.v7.widget.fancy.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.CarSellBillInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 提货/回仓单
 */
public class CarsellPickBillAdapter extends RecyclerView.Adapter<CarsellPickBillAdapter.ViewHolder> {
	List<CarSellBillInfo> list = new ArrayList<>();
	/**
	 * Only the exact strings pick and back are recognised. Any other value, or null, skips both
	 * branches, so the status text and date-row visibility stay as they were.
	 */
	private String billFlg;

	public CarsellPickBillAdapter(String billFlg) {
		this.billFlg = billFlg;
	}

	public void addList(List<CarSellBillInfo> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	public void clear() {
		this.list.clear();
	}

	public CarSellBillInfo getItemInfo(int position) {
		return list.get(position);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, int extra) {
		View view = View.inflate(parent.getContext(), R.layout.item_carsell_pickbill, null);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		CarSellBillInfo info = list.get(position);
		holder.tvBillNo.setText(info.masNo);
		// In pick mode five letters have labels; for example, P gives 已提交. An unknown or null
		// letter clears the label.
		if (billFlg != null && billFlg.equals("pick")) {
			if ("A".equals(info.statusFlg)) {
				holder.tvBillState.setText("未提交");
			} else if ("P".equals(info.statusFlg)) {
				holder.tvBillState.setText("已提交");
			} else if ("D".equals(info.statusFlg)) {
				holder.tvBillState.setText("已发货");
			} else if ("N".equals(info.statusFlg)) {
				holder.tvBillState.setText("已收货");
			} else if ("C".equals(info.statusFlg)) {
				holder.tvBillState.setText("已取消");
			} else {
				holder.tvBillState.setText("");
			}
			// The date row is shown here and hidden in back mode. Rows are recycled, so each mode
			// has to set the visibility itself.
			holder.relHopeDate.setVisibility(View.VISIBLE);
		} else if (billFlg != null && billFlg.equals("back")) {
			// Back mode reads the same letters differently: D gives 已申请 here but 已发货 in pick mode,
			// and A or P give an empty label.
			if ("D".equals(info.statusFlg)) {
				holder.tvBillState.setText("已申请");
			} else if ("N".equals(info.statusFlg)) {
				holder.tvBillState.setText("已收货");
			} else if ("C".equals(info.statusFlg)) {
				holder.tvBillState.setText("已取消");
			} else {
				holder.tvBillState.setText("");
			}
			holder.relHopeDate.setVisibility(View.GONE);
		}
		// The expected date is written in both modes, even when its row is hidden.
		holder.tvHopeDate.setText(info.dueDate);
		holder.tvSubDate.setText(info.masDate);
		holder.tvWareHouse.setText(info.whName);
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
		@ViewInject(R.id.tv_hope_date)
		public TextView tvHopeDate;
		@ViewInject(R.id.tv_sub_date)
		public TextView tvSubDate;
		@ViewInject(R.id.tv_warehouse)
		public TextView tvWareHouse;
		@ViewInject(R.id.rel_hope_date)
		public RelativeLayout relHopeDate;

		public ViewHolder(View view) {
			super(view);
			ViewUtils.inject(this, view);
		}
	}
}
