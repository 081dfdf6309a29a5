/*
 * Feeds an expandable list of SorterOrderInfo orders, each one opening into its OrderItemInfo
 * lines, with a checkbox on each order for choosing which orders go together. setList copies the
 * given orders into the adapter's own list, and getCheckList later reads back those whose isCheck
 * flag the checkbox listener has set. Tapping the check area applies a same-route rule before it
 * checks an order, while a tap on the order row is passed to OnGroupClickListener together with
 * that order. The mode set through setPositon decides which detail lines a group row shows, and
 * setCheckBoxVisible sets the checkbox visibility used on every bind.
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
import com.welribex.app.afieldserviceoa.bean.SorterOrderInfo;
import com.welribex.app.afieldserviceoa.bean.mall.OrderItemInfo;
import com.welribex.app.afieldserviceoa.utils.T;

import java.util.ArrayList;
import java.util.List;

public class SorterOrderListAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * Visibility given to every group checkbox on bind; it starts as GONE until setCheckBoxVisible
     * changes it.
     */
    private int mVisible = View.GONE;

    /**
     * Display mode read in getGroupView: 0 shows customer and area, 3 shows picked quantities, and
     * any other value, the starting -1 included, hides the detail block.
     */
    private int mPositon = -1;

    /**
     * Held by the adapter: addList copies elements in, so callers' lists are not kept, while
     * getList returns this same list.
     */
    private List<SorterOrderInfo> mOrderList;

    private OnGroupClickListener clickListener;


    public SorterOrderListAdapter(Context context) {
        mContext = context;
        mOrderList = new ArrayList<>();
    }


    public void setPositon(int mPositon) {
        this.mPositon = mPositon;
    }

    public void clear() {
        mOrderList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends instead of replacing, so setList clears first to keep old and new orders from
     * mixing.
     */
    public void addList(List<SorterOrderInfo> list) {
        mOrderList.addAll(list);
        notifyDataSetChanged();
    }

    public void setList(List<SorterOrderInfo> list) {
        clear();
        addList(list);
    }

    public List<SorterOrderInfo> getList() {
        return mOrderList;
    }

    /**
     * Attaches the item lines of one order and redraws; a group whose list is null shows no
     * children.
     */
    public void setChildList(int position, List<OrderItemInfo> list) {
        mOrderList.get(position).list = list;
        notifyDataSetChanged();
    }

    /**
     * 返回组对象
     *
     * @param position
     * @return
     */
    public SorterOrderInfo getGroupItem(int position) {
        return mOrderList.get(position);
    }

    public void setOnGroupClickListener(OnGroupClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnGroupClickListener {
        public void groupClickListener(int position, SorterOrderInfo orderInfo);
    }

    /**
     * Takes effect when rows are next bound; no redraw is started here.
     */
    public void setCheckBoxVisible(int visible) {
        mVisible = visible;
    }

    /**
     * Returns the checked orders in display order in a new list; the list is empty when none is
     * checked.
     */
    public List<SorterOrderInfo> getCheckList() {
        List<SorterOrderInfo> list = new ArrayList<>();
        for (SorterOrderInfo item : mOrderList) {
            if (item.isCheck) {
                list.add(item);
            }
        }
        return list;
    }

    @Override
    public int getGroupCount() {
        return mOrderList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<OrderItemInfo> list = mOrderList.get(groupPosition).list;
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mOrderList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        List<OrderItemInfo> list = mOrderList.get(groupPosition).list;
        return list == null ? null : list.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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

    /**
     * Views of one order row, injected once and kept in the row's tag; vSorterLl and vLinearLayout
     * are bound to the same view id.
     */
    public class GroupViewHolder {
        @ViewInject(R.id.sorterCheckBox)
        public CheckBox vCheckBox;

        @ViewInject(R.id.sorterOrder)
        public TextView vSorterName;
        @ViewInject(R.id.sorterOrder_rout)
        public TextView vSorterRount;

        @ViewInject(R.id.sorterSecondLl)
        public LinearLayout lvSorter1;
        @ViewInject(R.id.sorterFirstTv)
        public TextView vSorterFirstTv;
        @ViewInject(R.id.sorterSecondTv)
        public TextView vSorterSecondTv;

        @ViewInject(R.id.lv_check)
        public LinearLayout lvCheck;

        @ViewInject(R.id.sorterSecondL2)
        public LinearLayout lvSorter2;
        @ViewInject(R.id.sorterThirdTv)
        public TextView vSorterThirdTv;
        @ViewInject(R.id.sorterFourTv)
        public TextView vSorterFourTv;

        @ViewInject(R.id.sorterLl)
        public LinearLayout vSorterLl;
        @ViewInject(R.id.sorterLl)
        public LinearLayout vLinearLayout;

        @ViewInject(R.id.sorterView)
        public View vView;

        @ViewInject(R.id.item_sorter_carsell_state)
        public ImageView tvSorterCarsellState;

        public GroupViewHolder(View view) {
            ViewUtils.inject(this, view);
        }
    }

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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_sorterorderlist, null);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        final SorterOrderInfo item = mOrderList.get(groupPosition);

        // The divider view is hidden on the first row only.
        if (groupPosition == 0) {
            holder.vView.setVisibility(View.GONE);
        } else {
            holder.vView.setVisibility(View.VISIBLE);
        }

        holder.vCheckBox.setVisibility(mVisible);
        // The check area enforces that checked orders share a route. Unchecking is always allowed.
        // Checking is allowed when nothing is checked yet, when both routes are empty, or when the
        // route equals that of the first checked order in list order. For example, with an order
        // on route A checked, tapping an order on route A checks it, while one on route B or with
        // no route stays unchecked and a toast is shown.
        holder.lvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //如果是 勾选状态 取消
                if(holder.vCheckBox.isChecked())
                {
                    holder.vCheckBox.setChecked(false);
                }else{
                    SorterOrderInfo checkedInfo = null;
                    for (SorterOrderInfo info : mOrderList) {
                        if (info.isCheck) {
                            checkedInfo = info;
                            break;
                        }
                    }
                    if(checkedInfo == null)
                    {
                        holder.vCheckBox.setChecked(true);
                    }else{
                        // A checked order with an empty route admits only orders whose route is
                        // also empty, since the next test needs a non-empty route.
                        if(TextUtils.isEmpty(checkedInfo.route) && TextUtils.isEmpty(item.route))
                        {
                            holder.vCheckBox.setChecked(true);
                        }else{
                            if(!TextUtils.isEmpty(checkedInfo.route) && checkedInfo.route.equals(item.route))
                            {
                                holder.vCheckBox.setChecked(true);
                            }else{
                                holder.vCheckBox.setChecked(false);
                                T.showShort("只有相同线路的订单才能生成同一张提货单。");
                            }
                        }
                    }
                }
            }
        });
        // Replacing the listener before setChecked keeps a reused row from writing into the order
        // it showed before; the setChecked call then writes the item's own value back into
        // isCheck.
        holder.vCheckBox.setOnCheckedChangeListener((CompoundButton button, boolean isChecked) -> {
            item.isCheck = isChecked;
        });
        holder.vCheckBox.setChecked(item.isCheck);

        holder.vSorterName.setText(item.orderNum);
        if (!TextUtils.isEmpty(item.route)) {
            holder.vSorterRount.setVisibility(View.VISIBLE);
            holder.vSorterRount.setText("(" + item.route + ")");
        } else {
            holder.vSorterRount.setVisibility(View.GONE);
        }


        // In mode 0 the second text is hidden; an order with truckFlg "Y" also hides the second
        // line and the customer, otherwise the area and customer are shown.
        if (mPositon == 0) {
            holder.vSorterSecondTv.setVisibility(View.GONE);
            holder.lvSorter2.setVisibility(View.VISIBLE);

            if (item.truckFlg != null && "Y".equals(item.truckFlg)) {
                holder.lvSorter2.setVisibility(View.GONE);
                holder.vSorterFirstTv.setVisibility(View.GONE);
            } else {
                holder.vSorterThirdTv.setText("区域：" + item.areaName);
                holder.vSorterFirstTv.setVisibility(View.VISIBLE);
                holder.vSorterFirstTv.setText("客户：" + item.custName);
            }


        }
        else if (mPositon == 3) {
            // Mode 3 shows the expected and picked quantities; qty1 is joined in as it stands.
            holder.vSorterFirstTv.setText("应拣数量：" + item.qty);
            holder.vSorterSecondTv.setText("实拣数量：" + item.qty1);
        } else {
            // Any other mode hides the whole detail block.
            holder.vSorterLl.setVisibility(View.GONE);
        }

        if (item.truckFlg != null && "Y".equals(item.truckFlg)) {
            holder.tvSorterCarsellState.setImageResource(R.mipmap.sorter_pick);
        } else {
            holder.tvSorterCarsellState.setImageResource(R.mipmap.sorter_sale);
        }


        // A tap on the row passes its position and order to the group listener; that listener must
        // be set before rows are tapped, because it is called without a null check.
        holder.vLinearLayout.setOnClickListener((View view) -> clickListener.groupClickListener(groupPosition, item));


        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_sorterorderchild, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Reads the group's list directly; the list view only asks for children when
        // getChildrenCount reported some, which needs a non-null list.
        OrderItemInfo item = mOrderList.get(groupPosition).list.get(childPosition);
        holder.vGoodsName.setText(item.stkName);
        holder.tvOrderNum.setText(String.format("应拣数量：%s", item.uomQty));
        // An empty qty1 is shown as "0", so an unpicked line shows a picked count of zero.
        holder.tvPickNum.setText(String.format("实拣数量：%s", TextUtils.isEmpty(item.qty1) ? "0" : item.qty1));

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Item lines cannot be selected.
        return false;
    }

}
