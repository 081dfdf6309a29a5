/*
 * Lists the coupon items of an order as rows with a vendor name, a price and a marker icon.
 * addList replaces the whole list with the caller's items, cleanList empties it, and both refresh
 * the view. getList exposes the live backing list.
 */
package com.welribex.app.afieldserviceoa.adapter;

import android.content.Context;
import android.support.v7.widget.fancy.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.requestBean.BanlanceAndIOUInfo;

import java.util.ArrayList;
import java.util.List;

public class IOUAdapter extends RecyclerView.Adapter<IOUAdapter.ViewHolder> {
	private Context context;
	/**
	 * The adapter owns this list; the caller's entries are copied into it rather than the caller's
	 * list being kept.
	 */
	private List<BanlanceAndIOUInfo.OrderCpItem.CpItem> list = new ArrayList<>();

	public IOUAdapter(Context context) {
		this.context = context;
	}

	public List<BanlanceAndIOUInfo.OrderCpItem.CpItem> getList() {
		return list;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, int index) {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_iou_layout, parent, false);
		ViewHolder holder = new ViewHolder(layout);
		return holder;
	}

	public void addList(List<BanlanceAndIOUInfo.OrderCpItem.CpItem> list) {
		// Clearing first makes this a replacement, not an append.
		this.list.clear();
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	public void cleanList() {
		list.clear();
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		BanlanceAndIOUInfo.OrderCpItem.CpItem iou = list.get(position);

		// Formats the value to two decimals after a ￥ sign, so 12.5 shows as ￥12.50.
		holder.mPriceTv.setText(String.format("￥%1$.2f",iou.cpValue));
		holder.mNameTv.setText(iou.vendorName);
		// Only an isSelect of 2 shows the marker. Every other value hides it, which also resets
		// rows that are recycled.
		if (iou.isSelect == 2) {
			holder.mIouItem.setVisibility(View.VISIBLE);
		}else {
			holder.mIouItem.setVisibility(View.GONE);
		}


	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		public TextView mNameTv;
		public TextView mPriceTv;
		public ImageView mIouItem;

		public ViewHolder(View view) {
			super(view);
			mNameTv = (TextView) view.findViewById(R.id.item_iou_vendorname_tv);
			mPriceTv = (TextView) view.findViewById(R.id.item_iou_price_tv);
			mIouItem = (ImageView) view.findViewById(R.id.iv_order_iouItem);
		}
	}
}
