/*
 * Lists first-level product categories by catName in a RecyclerView and marks one row as selected.
 * The selected index is a plain int set through setSelet. onBindViewHolder compares each position
 * with it and gives the matching row the selected state and white text, while the other rows get
 * gray text. setList replaces the whole backing list and setSelet only moves the mark, but both
 * rebind every row. getItem maps a position back to its ProductCatesInfo.
 */
package com.welribex.app.afieldserviceoa.adapter.mall;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.fancy.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.mall.ProductCatesInfo;

import java.util.ArrayList;
import java.util.List;

public class GoodsCategoryFirstListAdapter extends
		RecyclerView.Adapter<GoodsCategoryFirstListAdapter.ViewHolder> {
	private List<ProductCatesInfo> list;
	private Context context;
	/**
	 * Defaults to 0, so the first row shows as selected until setSelet is called. A value outside
	 * 0..size-1 leaves no row selected.
	 */
	private int selected;

	public GoodsCategoryFirstListAdapter(Context context) {
		this.context = context;
		list = new ArrayList<ProductCatesInfo>();
	}
	public void setList(List<ProductCatesInfo> list){
		// Keeps the caller's list object itself, so later changes the caller makes to it appear on
		// the next rebind.
		this.list=list;
		notifyDataSetChanged();
	}
	public void setSelet(int selected){
		this.selected=selected;
		notifyDataSetChanged();
	}
	public ProductCatesInfo getItem(int pos) {
		// Returns null only when the list field is null. An out-of-range pos still throws from
		// list.get.
		return list == null ? null : list.get(pos);
	}

	@Override
	public GoodsCategoryFirstListAdapter.ViewHolder onCreateViewHolder(
			ViewGroup viewGroup, int viewType, int pos) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_productcategory_first_recyle,
				viewGroup, false);
		ViewHolder holder = new ViewHolder(view);
		// Marks each holder as not recyclable, so RecyclerView does not put it back in its pool
		// for reuse at another position.
		holder.setIsRecyclable(false);
		return holder;
	}
	
	@Override
	public void onBindViewHolder( ViewHolder viewHolder,
			int position) {
		ProductCatesInfo mProduct = list.get(position);
		String catName = mProduct.catName;
		viewHolder.tv_name.setText(catName);
		// Both branches set the same transparent background, so only the selected flag and the
		// text color set the selected row apart.
		if(position==selected){
			viewHolder.rl.setBackgroundColor(Color.TRANSPARENT);
			viewHolder.tv_name.setSelected(true);
			viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.base_white));
		}else{
				viewHolder.rl.setBackgroundColor(Color.TRANSPARENT);
			viewHolder.tv_name.setSelected(false);
			viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.color_font_gray));
		}
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		@ViewInject(value = R.id.textview_firstgoodsname)
		public TextView tv_name;
		@ViewInject(value =R.id.item_productcategory_rl)
		public RelativeLayout rl;

		public ViewHolder(View itemView) {
			super(itemView);
			ViewUtils.inject(this, itemView);
		}
	}
	@Override
	public void onViewDetachedFromWindow(ViewHolder holder) {
		super.onViewDetachedFromWindow(holder);
	}
}
