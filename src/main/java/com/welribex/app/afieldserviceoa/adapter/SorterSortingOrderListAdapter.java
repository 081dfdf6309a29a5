/*
 * Backs an expandable list of picking bills: each group row shows one SorterSortingBillInfo, and
 * its child rows are the goods in that bill's list field, which setChildList fills in later.
 * Callers load bills with setList or addList, which copy the elements into the adapter's own list
 * and refresh the view. Each group row carries a checkbox that acts as a single choice: tapping
 * the check area clears every other bill's isCheck before checking this one, and getCheckInfo
 * reads the choice back. Tapping the rest of the row goes to the registered OnGroupClickListener
 * with the position and the bill.
 */
package com.welribex.app.afieldserviceoa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.SorterSortingBillInfo;
import com.welribex.app.afieldserviceoa.bean.SorterSortingGoodsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 分拣拣货 - 订单条目适配器
 */

public class SorterSortingOrderListAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    /**
     * Owned by the adapter: addList copies the caller's elements in, and getList returns this same
     * list, so a caller that edits it must notify the adapter itself.
     */
    private List<SorterSortingBillInfo> mOrderList = new ArrayList<>();
    private OnGroupClickListener groupClickListener;

    public SorterSortingOrderListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void clear() {
        mOrderList.clear();
        notifyDataSetChanged();
    }

    public void addList(List<SorterSortingBillInfo> sorterOrderInfoList) {
        mOrderList.addAll(sorterOrderInfoList);
        notifyDataSetChanged();
    }

    public void setList(List<SorterSortingBillInfo> sorterOrderInfoList) {
        // Clearing first notifies once with no rows, and addList then notifies again with the new
        // ones.
        this.clear();
        addList(sorterOrderInfoList);
    }

    public List<SorterSortingBillInfo> getList() {
        return mOrderList;
    }

    public void setChildList(int groupPosition, List<SorterSortingGoodsInfo> goodsList) {
        // groupPosition must be a valid index into the bill list. A null goodsList makes that
        // group report zero children.
        mOrderList.get(groupPosition).list = goodsList;
        notifyDataSetChanged();
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.groupClickListener = listener;
    }

    /**
     * 获取选中的订单
     */
    public SorterSortingBillInfo getCheckInfo() {
        // The loop runs to the end without breaking, so if several bills were flagged the last one
        // wins. It returns null when none is checked or the list is empty.
        SorterSortingBillInfo checkInfo = null;
        for (SorterSortingBillInfo info : mOrderList) {
            if (info.isCheck) {
                checkInfo = info;
            }
        }
        return checkInfo;
    }

    public class GroupViewHolder {
        @ViewInject(R.id.sorterView)
        public View vView;
        @ViewInject(R.id.sorterCheckBox)
        public CheckBox vCheckBox;// 是否勾选
        @ViewInject(R.id.lv_check)
        public LinearLayout lvCheck;          // 是否勾选点击范围
        @ViewInject(R.id.sorterOrder)
        public TextView vSorterName;          // 拣货单号（订单号）
        @ViewInject(R.id.sorterOrder_rout)
        public TextView vSorterRount;         // 拣货单线路
        @ViewInject(R.id.sorterLl)
        public LinearLayout vSorterLl;        // 订单条目

        @ViewInject(R.id.sorterSecondLl)
        public LinearLayout lvSorter1;            // 配送状态ll1

        @ViewInject(R.id.sorterSecondL2)
        public LinearLayout lvSorter2;            // 配送状态ll2

        @ViewInject(R.id.sorterFirstTv)
        public TextView vSorterFirstTv;           // 配送状态tv1
        @ViewInject(R.id.sorterSecondTv)
        public TextView vSorterSecondTv;          // 配送状态tv2
        @ViewInject(R.id.sorterThirdTv)
        public TextView vSorterThirdTv;           // 配送状态tv3
        @ViewInject(R.id.sorterFourTv)
        public TextView vSorterFourTv;            // 配送状态tv4
        @ViewInject(R.id.sorterLl)
        public LinearLayout vLinearLayout;

        @ViewInject(R.id.item_sorter_carsell_state)
        public ImageView tvSorterCarsellState;//车销拣货的标识

        public GroupViewHolder(View view) {
            ViewUtils.inject(this, view);
        }
    }

    /**
     * Views of one goods row, filled the same way from the child layout.
     */
    public class ChildViewHolder {
        @ViewInject(R.id.sorterGoodsName)
        TextView vGoodsName;
        @ViewInject(R.id.tv_order_num)
        TextView tvOrderNum;
        @ViewInject(R.id.tv_pick_num)
        TextView tvPickNum;

        public ChildViewHolder(View view) {
            ViewUtils.inject(this, view);
        }
    }

    @Override
    public int getGroupCount() {
        return mOrderList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A bill has children only after setChildList. While its list is still null it reports
        // none, so expanding it shows no rows.
        List<SorterSortingGoodsInfo> goodsList = mOrderList.get(groupPosition).list;
        return goodsList == null ? 0 : goodsList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mOrderList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        List<SorterSortingGoodsInfo> goodsList = mOrderList.get(groupPosition).list;
        return goodsList == null ? null : goodsList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The position doubles as the id, here and in getChildId.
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupViewHolder groupViewHolder;
        // A new row is inflated from item_sorterorderlist and tagged with its holder, so a
        // recycled row can reuse the holder without looking the views up again.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_sorterorderlist, null);
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        final SorterSortingBillInfo sorterOrderInfo = mOrderList.get(groupPosition);
        // Both branches set visibility because a recycled row may still carry the other state.
        if (groupPosition == 0) {
            groupViewHolder.vView.setVisibility(View.GONE);
        } else {
            groupViewHolder.vView.setVisibility(View.VISIBLE);
        }

        //单选：勾选前先清除其它订单的勾选
        groupViewHolder.lvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the box before changing it. If it is unchecked, every bill's isCheck is
                // cleared and the list is redrawn so other rows show unchecked, and then this box
                // is checked, which the change listener writes back to this row's bill. Tapping a
                // box that is already checked only unchecks it, leaving no bill chosen.
                if (!groupViewHolder.vCheckBox.isChecked()) {
                    for (SorterSortingBillInfo info : mOrderList) {
                        if (info.isCheck) {
                            info.isCheck = false;
                        }
                    }
                    notifyDataSetChanged();
                    groupViewHolder.vCheckBox.setChecked(true);
                } else {
                    groupViewHolder.vCheckBox.setChecked(false);
                }
            }
        });
        // The listener is replaced before the state is restored below. That way the setChecked
        // call writes this bill's own value back to it, not to the bill this recycled view showed
        // before.
        groupViewHolder.vCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sorterOrderInfo.isCheck = isChecked;
            }
        });
        groupViewHolder.vCheckBox.setChecked(sorterOrderInfo.isCheck);
        // Appending "" turns pickCode into text whatever its type; a null pickCode shows as the
        // word null.
        groupViewHolder.vSorterName.setText(sorterOrderInfo.pickCode + "");
        // The route shows in parentheses only when it is non-empty. For example, routeName A1
        // reads (A1), and an empty one hides the view.
        if (!TextUtils.isEmpty(sorterOrderInfo.routeName)) {
            groupViewHolder.vSorterRount.setVisibility(View.VISIBLE);
            groupViewHolder.vSorterRount.setText("(" + sorterOrderInfo.routeName + ")");
        } else {
            groupViewHolder.vSorterRount.setVisibility(View.GONE);
        }

        // typeValue "1" selects the short layout: the second status row is hidden and only the
        // order count and pick count show. Any other value, null included, shows car, courier,
        // order count and goods count across both rows.
        if (sorterOrderInfo.typeValue != null && "1".equals(sorterOrderInfo.typeValue)) {
            groupViewHolder.lvSorter2.setVisibility(View.GONE);
            groupViewHolder.vSorterFirstTv.setText("订单数量：" + sorterOrderInfo.orderCount);
            groupViewHolder.vSorterSecondTv.setText("拣货数量：" + sorterOrderInfo.orderItemCount);
        } else {
            groupViewHolder.lvSorter2.setVisibility(View.VISIBLE);
            // An empty or null car code or courier name becomes an empty string, so the label
            // never reads null.
            groupViewHolder.vSorterFirstTv.setText("车辆：" + (TextUtils.isEmpty(sorterOrderInfo.carCode) ? "" : sorterOrderInfo.carCode));
            groupViewHolder.vSorterSecondTv.setText("配送员：" + (TextUtils.isEmpty(sorterOrderInfo.logisticName) ? "" : sorterOrderInfo.logisticName));
            groupViewHolder.vSorterThirdTv.setText("订单数量：" + sorterOrderInfo.orderCount);
            groupViewHolder.vSorterFourTv.setText("商品数量：" + sorterOrderInfo.orderItemCount);
        }

        // The same typeValue test picks the icon: sorter_pick for "1", sorter_sorting otherwise.
        if (sorterOrderInfo.typeValue != null && "1".equals(sorterOrderInfo.typeValue)) {
            groupViewHolder.tvSorterCarsellState.setImageResource(R.mipmap.sorter_pick);
        } else {
            groupViewHolder.tvSorterCarsellState.setImageResource(R.mipmap.sorter_sorting);
        }

        groupViewHolder.vLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // groupClickListener must be set before the row body is tapped. The call passes
                // the position and bill captured when the row was bound.
                groupClickListener.groupClickListener(groupPosition, sorterOrderInfo);
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_sorterorderchild, null);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // ExpandableListView asks for children only below getChildrenCount, which is zero while
        // the bill's list is null.
        final SorterSortingGoodsInfo goodsInfo = mOrderList.get(groupPosition).list.get(childPosition);
        childViewHolder.vGoodsName.setText(goodsInfo.name);

        childViewHolder.tvOrderNum.setText(String.format("应拣数量：%s", goodsInfo.stkQty));
        // An empty qty1 shows as 0. For example, stkQty 5 with no qty1 reads 应拣数量：5 and 实拣数量：0.
        childViewHolder.tvPickNum.setText(String.format("实拣数量：%s", TextUtils.isEmpty(goodsInfo.qty1) ? "0" : goodsInfo.qty1));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Goods rows are not selectable, so tapping one raises no child click.
        return false;
    }

    /**
     * Receives taps on a group row's body, apart from the check area.
     */
    public interface OnGroupClickListener {
        void groupClickListener(int position, SorterSortingBillInfo bean);
    }
}
