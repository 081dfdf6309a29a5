/*
 * Feeds an expandable list where each group is a SorterGoodsInfo goods row and its children are
 * the SorterGoodsItemInfo order lines held in that group's list field. The owner fills the groups
 * with setList or addList, can attach children later with setChildList, and passes a bill with
 * setHead. When a bill is set, the first group row also draws a summary of that bill above its
 * goods line. getGroupView binds reused views through GroupViewHolder and passes taps on the row,
 * the checkbox and the real-number field to one OnClickListener with the group position; the
 * adapter itself does not change the data on those taps. checkOnOFF is state shared between
 * binding and the checkbox callback, raised only while the stored isSort value is pushed into the
 * checkbox.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.SorterGoodsInfo;
import com.welribex.app.afieldserviceoa.bean.SorterGoodsItemInfo;
import com.welribex.app.afieldserviceoa.bean.SorterSortingBillInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 分拣列表修改后adapter
 */
public class SorterGoodsListAdapter extends BaseExpandableListAdapter {

    private Context mContext;

    /**
     * Group rows in display order; after addList or setList this is the caller's own list object
     * rather than a copy, so getGroupList and the caller share it.
     */
    private List<SorterGoodsInfo> mList;
    /**
     * Set to true only around the setChecked call in getGroupView, so the checkbox listener
     * ignores that change and reports only user taps.
     */
    private boolean checkOnOFF = false;

    private boolean isPick;

    /**
     * Bill shown as a header above the first group; while it is null no header is drawn and every
     * row shows its arrow.
     */
    private SorterSortingBillInfo billInfo;


    public SorterGoodsListAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }


    public void setIsPick(boolean isPick) {
        this.isPick = isPick;
    }

    public boolean getIsPick() {
        return isPick;
    }


    /**
     * Callbacks for group-row taps; each method receives the group position that was bound when
     * the row was last drawn.
     */
    public interface OnClickListener {
        /**
         * 点击展开
         *
         * @param position
         * @param tvRealNum
         */
        void onExpandClick(int position, TextView tvRealNum);

        /**
         * 是否拣货选择监听
         *
         * @param position
         * @param isSort
         */
        void onSortClick(int position, boolean isSort);

        /**
         * 点击编辑拣货数量
         *
         * @param position
         * @param tvRealNum
         */
        void onGroupRealNumClick(int position, TextView tvRealNum);
    }


    /**
     * Only one listener is held; it may be null, and every callback checks for that before calling
     * it.
     */
    private OnClickListener clickListener;

    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }


    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the held list by reference instead of copying its elements, then redraws.
     */
    public void addList(List<SorterGoodsInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * clear() empties the previously held list first when it is not the new list, then the new
     * list replaces it, so the view may be notified twice.
     */
    public void setList(List<SorterGoodsInfo> list) {
        if (mList != list) {
            clear();
        }
        addList(list);
    }

    /**
     * Copies only goodsNum from goodsItem into the group at groupPostion and does not call
     * notifyDataSetChanged, so the rows show it once something else redraws the list.
     */
    public void setGoodsRealNum(SorterGoodsInfo goodsItem, int groupPostion) {
        mList.get(groupPostion).goodsNum = goodsItem.goodsNum;
    }

    /**
     * 返回组对象
     *
     * @param position
     * @return
     */
    public SorterGoodsInfo getGroupItemInfo(int position) {
        return mList.get(position);
    }

    /**
     * Attaches the child lines of one group; until then that group's list may be null, and
     * getChildrenCount reports 0 for it.
     */
    public void setChildList(int position, List<SorterGoodsItemInfo> list) {
        mList.get(position).list = list;
        notifyDataSetChanged();
    }

    public List<SorterGoodsInfo> getGroupList() {
        return mList;
    }

    public void setHead(SorterSortingBillInfo billInfo) {
        this.billInfo = billInfo;
    }


    /**
     * Views of one group row, found once by xUtils injection and kept in the row's tag for reuse.
     */
    public class GroupViewHolder {

        @ViewInject(R.id.lv_head)
        LinearLayout lvHead;//头部父容器
        @ViewInject(R.id.sorterGoodsName)
        TextView vGoodsName;//商品名
        @ViewInject(R.id.issort)
        CheckBox issort;//是否拣货
        @ViewInject(R.id.target_num)
        TextView targetNum;//商品数量
        @ViewInject(R.id.real_num_edit)
        TextView tvRealNumEdit; //拣货数量(可编辑)
        @ViewInject(R.id.arrow_right)
        ImageView arrow_right;
        @ViewInject(R.id.layout_bg)
        RelativeLayout layout_bg;

        public GroupViewHolder(View view) {
            ViewUtils.inject(this, view);
        }
    }

    public class ChildViewHolder {

        @ViewInject(R.id.sorterOrderName)
        TextView vOrderName; //订单名
        @ViewInject(R.id.real_num)
        TextView realNum; //实拣数量
        @ViewInject(R.id.target_num)
        TextView targetNum;//商品数量
        @ViewInject(R.id.tv_area)
        TextView tvArea;//所属区域
        @ViewInject(R.id.tv_user)
        TextView tvUser; //所属顾客
        @ViewInject(R.id.item_sorter_carsell_state)
        ImageView tvSorterCarsellState; //拣货状态，为车销还是城市配

        public ChildViewHolder(View view) {
            ViewUtils.inject(this, view);
        }
    }

    /**
     * Views of the bill summary layout, inflated anew each time the first group row is bound.
     */
    public class HeadView {
        @ViewInject(R.id.sorterLl)
        public LinearLayout vLinearLayout;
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
        @ViewInject(R.id.sorterView)
        public View vView;
        @ViewInject(R.id.item_sorter_carsell_state)
        public ImageView tvSorterCarsellState;

        public HeadView(View view) {
            ViewUtils.inject(this, view);
        }
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose list is still null counts as having no children.
        List<SorterGoodsItemInfo> list = mList.get(groupPosition).list;
        return list == null ? 0 : list.size();
    }

    @Override
    public SorterGoodsInfo getGroup(int groupPosition) {

        return mList.get(groupPosition);
    }

    @Override
    public SorterGoodsItemInfo getChild(int groupPosition, int childPosition) {
        List<SorterGoodsItemInfo> list = mList.get(groupPosition).list;
        return list == null ? null : list.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves.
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
        final GroupViewHolder holder;

        // A row is inflated only when there is no view to reuse; a reused view already carries its
        // holder in its tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_sortergoodsgroup, null);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Only position 0 carries the header. removeAllViews is needed because a reused row may
        // still hold a header from an earlier bind, and other rows hide the container so a reused
        // first row shows no old header.
        if (groupPosition == 0 && billInfo != null) {
            holder.lvHead.setVisibility(View.VISIBLE);
            //清除数据
            holder.lvHead.removeAllViews();
            //加入视图
            View headerView = View.inflate(mContext, R.layout.item_sorterorderlist, null);
            HeadView handler = new HeadView(headerView);
            handler.vView.setVisibility(View.GONE);
            handler.vCheckBox.setVisibility(View.GONE);
            handler.vSorterName.setText(billInfo.pickCode);
            if (!TextUtils.isEmpty(billInfo.routeName)) {
                handler.vSorterRount.setVisibility(View.VISIBLE);
                handler.vSorterRount.setText("(" + billInfo.routeName + ")");
            } else {
                handler.vSorterRount.setVisibility(View.GONE);
            }
            // With typeValue "1" the second line is hidden and the two counts fill the first line;
            // any other value, null included, shows car and courier on the first line and the two
            // counts on the second.
            if (billInfo.typeValue != null && "1".equals(billInfo.typeValue)) {
                handler.lvSorter2.setVisibility(View.GONE);
                handler.vSorterFirstTv.setText("订单数量：" + String.valueOf(billInfo.orderCount));
                handler.vSorterSecondTv.setText("拣货数量：" + String.valueOf(billInfo.orderItemCount));
            } else {
                handler.lvSorter2.setVisibility(View.VISIBLE);
                handler.vSorterFirstTv.setText("车辆：" + (TextUtils.isEmpty(billInfo.carCode) ? "" : billInfo.carCode));
                handler.vSorterSecondTv.setText("配送员：" + (TextUtils.isEmpty(billInfo.logisticName) ? "" : billInfo.logisticName));
                handler.vSorterThirdTv.setText("订单数量：" + String.valueOf(billInfo.orderCount));
                handler.vSorterFourTv.setText("商品数量：" + String.valueOf(billInfo.orderItemCount));
            }
            // The same typeValue test picks the icon: "1" gives sorter_pick, anything else
            // sorter_sorting.
            if (billInfo.typeValue != null && "1".equals(billInfo.typeValue)) {
                handler.tvSorterCarsellState.setImageResource(R.mipmap.sorter_pick);
            } else {
                handler.tvSorterCarsellState.setImageResource(R.mipmap.sorter_sorting);
            }
            holder.lvHead.addView(headerView);
            // Attaching a listener makes the header clickable, so taps on it are taken here and do
            // nothing.
            holder.lvHead.setOnClickListener((view) -> {

            });
        } else {
            holder.lvHead.setVisibility(View.GONE);
        }
        // The arrow is hidden only when a bill is set and its typeValue is "1"; with no bill it is
        // always shown.
        if (billInfo != null) {
            if (billInfo.typeValue != null && "1".equals(billInfo.typeValue)) {

                holder.arrow_right.setVisibility(View.GONE);

            } else {
                holder.arrow_right.setVisibility(View.VISIBLE);

            }
        } else {
            holder.arrow_right.setVisibility(View.VISIBLE);

        }


        final SorterGoodsInfo goodsItem = mList.get(groupPosition);

        holder.vGoodsName.setText(goodsItem.goodsName);

        holder.targetNum.setText("" + goodsItem.goodsNum);


        holder.tvRealNumEdit.setVisibility(View.VISIBLE);
        // Shows qty1 when it is present, else falls back to the target count: with qty1 empty and
        // goodsNum 5 the field reads "5".
        holder.tvRealNumEdit.setText(TextUtils.isEmpty(goodsItem.qty1) ? ("" + goodsItem.goodsNum) : goodsItem.qty1);

        // The listener is replaced before setChecked below, so a reused row never reports the
        // position of the row it showed before.
        holder.issort.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            if (checkOnOFF) {
                return;
            }

            if (clickListener != null) {
                clickListener.onSortClick(groupPosition, isChecked);
            }

        });

        holder.tvRealNumEdit.setOnClickListener((View view) -> {
            if (clickListener != null) {
                clickListener.onGroupRealNumClick(groupPosition, holder.tvRealNumEdit);
            }
        });

        // Setting the stored isSort value fires the change listener; the flag makes that call
        // return early, so loading a row is not taken as a user choice.
        checkOnOFF = true;

        holder.issort.setChecked(goodsItem.isSort);

        checkOnOFF = false;

        // A tap anywhere on the row background goes to onExpandClick; expanding or collapsing the
        // group is left to the listener.
        holder.layout_bg.setOnClickListener((View view) -> {
            if (clickListener != null) {
                clickListener.onExpandClick(groupPosition, holder.tvRealNumEdit);

            }
        });

        // The arrow image follows the expansion state that the list view passes in.
        if (isExpanded) {
            holder.arrow_right.setImageResource(R.mipmap.icon_arrow_up);
        } else {
            holder.arrow_right.setImageResource(R.mipmap.icon_arrow_down);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_sortergoodschild, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Reads the group's list directly; the list view only asks for children when
        // getChildrenCount reported some, which needs a non-null list.
        SorterGoodsItemInfo item = mList.get(groupPosition).list.get(childPosition);
        holder.vOrderName.setText(item.masNo);
        holder.targetNum.setText("" + item.orderGoodsNum);
        // Same fallback as the group row: qty1 if present, else the ordered count.
        holder.realNum.setText(TextUtils.isEmpty(item.qty1) ? ("" + item.orderGoodsNum) : item.qty1);

        holder.tvUser.setText("客户：" + item.receiverName);
        holder.tvArea.setText("区域：" + item.receiverAddress);
        // truckFlg "Y" picks sorter_pick; null or any other value picks sorter_sale.
        if (item.truckFlg != null && "Y".equals(item.truckFlg)) {
            holder.tvSorterCarsellState.setImageResource(R.mipmap.sorter_pick);
        } else {
            holder.tvSorterCarsellState.setImageResource(R.mipmap.sorter_sale);
        }
        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
