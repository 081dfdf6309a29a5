/*
 * Drives an expandable list in which each group is an order, shown with its number and amount, and
 * each child is one of its coupon amounts with a checkbox. The group list comes from setList or
 * addList. setChildList attaches a coupon list to one order later, so a group has no children
 * until then. Ticking a child, either on the checkbox or anywhere on its row, writes the choice
 * into that PayIOUAmount's selected field, and callers read the selections back from getGroupList.
 */
package com.welribex.app.afieldserviceoa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.PayIOUAmount;
import com.welribex.app.afieldserviceoa.bean.PayIOUOrder;

import java.util.ArrayList;
import java.util.List;

public class PayIOUAdapter extends BaseExpandableListAdapter {
	private Context mContext;
	private List<PayIOUOrder> mList;
	private boolean checkOnOFF = false;

	public PayIOUAdapter(Context context) {
		mContext = context;
	    mList = new ArrayList<>();
    }

    public void clear() {
	    mList.clear();
	    notifyDataSetChanged();
    }

    public void addList(List<PayIOUOrder> list) {
	    // Keeps the caller's list itself rather than a copy, so later changes made by the caller
	    // show through on the next refresh.
	    mList = list;
	    notifyDataSetChanged();
    }

	public void setList(List<PayIOUOrder> list) {
		// clear empties the current list and notifies before the new list is put in place.
		clear();
		addList(list);
	}

	public PayIOUOrder getGroupItemInfo(int groupPosition){
	    return mList.get(groupPosition);
    }

	public void setChildList(int groupPosition, List<PayIOUAmount> cpList) {
		mList.get(groupPosition).cpList = cpList;
		notifyDataSetChanged();
	}
    public List<PayIOUOrder> getGroupList() {
		return mList;
	}

    @Override
    public int getGroupCount() {
	    return mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
	    // A null cpList means the order has no coupons loaded yet, and it counts as zero children.
	    List<PayIOUAmount> list = mList.get(groupPosition).cpList;
	    return list == null ? 0 : list.size();
    }

    @Override
    public PayIOUOrder getGroup(int groupPosition) {
	    return mList.get(groupPosition);
    }

    @Override
    public PayIOUAmount getChild(int groupPosition, int childPosition) {
	    List<PayIOUAmount> list = mList.get(groupPosition).cpList;
	    return list == null ? null : list.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
	    // Ids are plain positions, and hasStableIds reports true for them.
	    return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
	    return childPosition;
    }

    @Override
    public boolean hasStableIds() {
	    return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
	    GroupViewHolder holder;
	    if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_payiou_order, null);
		    holder = new GroupViewHolder(convertView);
		    convertView.setTag(holder);
	    } else {
		    holder = (GroupViewHolder) convertView.getTag();
	    }

	    PayIOUOrder info = mList.get(groupPosition);
		// Shows the order number after its label prefix, and the amount after a ￥ sign exactly as
		// stored, without formatting.
		holder.tvOrder.setText("订单编号:" + info.orderMasNo);
		holder.tvAmount.setText("￥" + info.orderAmount);

	    return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
	    ChildViewHolder holder;
	    if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_payiou_amount, null);
		    holder = new ChildViewHolder(convertView);
		    convertView.setTag(holder);
	    } else {
		    holder = (ChildViewHolder) convertView.getTag();
	    }
	    // cpList is non-null here, because the list asks for children only when getChildrenCount
	    // is above zero.
	    final PayIOUAmount info = mList.get(groupPosition).cpList.get(childPosition);
	    holder.tvAmount.setText("￥" + info.cpValue);
	    holder.tvVendor.setText(info.vendorName);
	    // Detaching the listener first stops the recycled view's previous listener, which is bound
	    // to another coupon, from overwriting that coupon's selected flag when the state is set
	    // below.
	    holder.chkIOU.setOnCheckedChangeListener(null);
		checkOnOFF = true;
	    holder.chkIOU.setChecked(info.selected);
		checkOnOFF = false;

	    final ChildViewHolder finalHolder = holder;
	    holder.rvAmount.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
				checkOnOFF = true;
				// Flips the checkbox. The checked listener attached below also runs and writes the
				// same value, so info.selected and the box stay in step.
				if (finalHolder.chkIOU.isChecked()) {
					finalHolder.chkIOU.setChecked(false);
					info.selected = false;
				} else {
					finalHolder.chkIOU.setChecked(true);
					info.selected = true;
				}
				checkOnOFF = false;
		    }
	    });
	    // Attached after the initial state is set, so only user changes and row clicks reach it.
	    holder.chkIOU.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		    @Override
		    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		    	info.selected = isChecked;
		    }
	    });

	    return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
	    return true;
    }

	public class GroupViewHolder {
		@ViewInject(R.id.tvOrder)
		TextView tvOrder;
		@ViewInject(R.id.tvAmount)
		TextView tvAmount;

	    public GroupViewHolder(View view) {
			ViewUtils.inject(this, view);
	    }
    }

	public class ChildViewHolder {
		@ViewInject(R.id.rvAmount)
		RelativeLayout rvAmount;
		@ViewInject(R.id.chkIOU)
		CheckBox chkIOU;
		@ViewInject(R.id.tvAmount)
		TextView tvAmount;
		@ViewInject(R.id.tvVendor)
		TextView tvVendor;

	    public ChildViewHolder(View view) {
			ViewUtils.inject(this, view);
	    }
    }
}
