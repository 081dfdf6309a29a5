/*
 * Backs a two-level expandable list in which each group is a customer and its children are that
 * customer's waiting orders. Each order carries a selection state in isSeclected: 0 and 1 toggle
 * between unchecked and checked, and 2 disables the row. Each group has a checkbox that is kept in
 * step with those states. Group and child click handlers rewrite the flags across the whole list
 * so that selected orders stay under one customer, then refresh the views and hand the full list
 * to the onItemSelect listener for recalculation. Child rows also show amounts, payment methods,
 * hint icons and a print status read from the local database. saveSelectToLocal and getSelect
 * store and restore group selection, group expansion and selected orders through the same DbUtils
 * instance; getSelect only marks entries of the list currently held.
 */
package com.welribex.app.afieldserviceoa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.linearlistview.LinearListView;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.CourierOrderInfo;
import com.welribex.app.afieldserviceoa.bean.CourierWaitingOrdrerInfo;
import com.welribex.app.afieldserviceoa.utils.CommonUtils;
import com.welribex.app.afieldserviceoa.utils.DbOrderPrintUtils;
import com.welribex.app.afieldserviceoa.utils.DbQpwa;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.qpwalib.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CourierWaitingOrderListAdapter extends BaseExpandableListAdapter {
    Context mContext;
    ArrayList<CourierWaitingOrdrerInfo> mCourierWaitingOrdrerInfos;
    /**
     * Optional callback; every use checks it for null first, so an adapter without a listener
     * still binds and toggles but reports nothing.
     */
    public onItemSelect mItemClick;
    /**
     * Source of getApp8004, which getChildView parses as an integer to decide whether print status
     * is shown.
     */
    SharedPreferencesUtil util;
    /**
     * One database handle serves both the printed-order lookup in getChildView and the saving and
     * restoring of selections.
     */
    DbUtils dbUtils;

    /**
     * Both helpers are obtained once here, so the Context passed in is used for inflating rows and
     * for the database for the adapter's whole lifetime.
     */
    public CourierWaitingOrderListAdapter(Context mContext) {
        this.mContext = mContext;
        this.util = SharedPreferencesUtil.getInstance(mContext);
        this.dbUtils = DbQpwa.instance().db(mContext);
    }

    public void setOnItemSelect(onItemSelect onItemSelect) {
        this.mItemClick = onItemSelect;
    }

    /**
     * The previously held list is cleared in place before the reference is swapped, so any other
     * holder of that old list sees it emptied, and passing the same instance back in leaves an
     * empty list. No refresh is triggered here; the caller calls notifyDataSetChanged.
     */
    public void setCourierWaitingOrdrerInfos(ArrayList<CourierWaitingOrdrerInfo> mCourierWaitingOrdrerInfos) {
        if (this.mCourierWaitingOrdrerInfos != null) {
            this.mCourierWaitingOrdrerInfos.clear();
        }
        this.mCourierWaitingOrdrerInfos = mCourierWaitingOrdrerInfos;
    }

    /**
     * Empties the held list in place rather than dropping it, so getGroupCount returns 0 while the
     * same list object stays shared with whoever set it.
     */
    public void restList() {
        if (this.mCourierWaitingOrdrerInfos != null) {
            this.mCourierWaitingOrdrerInfos.clear();
        }
        notifyDataSetChanged();
    }

    public ArrayList<CourierWaitingOrdrerInfo> getCourierWaitingOrdrerInfos() {
        return mCourierWaitingOrdrerInfos;
    }

    @Override
    public int getGroupCount() {
        // A null list counts as zero groups, which lets the view bind before any data arrives.
        return mCourierWaitingOrdrerInfos == null ? 0 : mCourierWaitingOrdrerInfos.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Unlike getGroupCount this has no null guard; it relies on the list and each group's
        // child list being set whenever groups exist.
        return mCourierWaitingOrdrerInfos.get(groupPosition).mCourierOrderInfos.size();
    }

    @Override
    public CourierWaitingOrdrerInfo getGroup(int groupPosition) {
        return mCourierWaitingOrdrerInfos.get(groupPosition);
    }

    @Override
    public CourierOrderInfo getChild(int groupPosition, int childPosition) {
        return mCourierWaitingOrdrerInfos.get(groupPosition).mCourierOrderInfos.get(childPosition);
    }

    /**
     * Ids are plain positions, so a group's id follows its index in the current list.
     */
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
     * Binds a customer header and recomputes its checkbox from the children before drawing it. The
     * group is unchecked as soon as any child is not in state 1, but this pass never sets it back
     * to checked; only the click handlers do that. The expansion state reported by the list view
     * is copied into the model so saveSelectToLocal can store it.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LinearLayout ll;
        MyGroupViewHolder viewHolder;
        // A fresh row stores its injected holder in its tag, and a recycled row reads it back
        // instead of looking the views up again.
        if (convertView == null) {
            ll = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_courierwaitingorderinfo_group, parent, false);
            viewHolder = new MyGroupViewHolder(ll);
            ll.setTag(viewHolder);
        } else {
            ll = (LinearLayout) convertView;
            viewHolder = (MyGroupViewHolder) ll.getTag();
        }
        final CourierWaitingOrdrerInfo courierWaitingOrdrerInfo = mCourierWaitingOrdrerInfos.get(groupPosition);


        // Example: children in states 1, 1 and 2 leave isSelect false, because state 2 is not 1.
        for (int i = 0; i < courierWaitingOrdrerInfo.mCourierOrderInfos.size(); i++) {
            if (courierWaitingOrdrerInfo.mCourierOrderInfos.get(i).isSeclected != 1) {
                courierWaitingOrdrerInfo.isSelect = false;
            }
        }
        if (isExpanded) {
            viewHolder.mIsExpand.setImageResource(R.mipmap.drawdown);
            courierWaitingOrdrerInfo.isExpand = true;
        } else {
            viewHolder.mIsExpand.setImageResource(R.mipmap.drawup);
            courierWaitingOrdrerInfo.isExpand = false;
        }

        viewHolder.mVendorName.setText(courierWaitingOrdrerInfo.custName);
        viewHolder.mCb.setChecked(courierWaitingOrdrerInfo.isSelect);
        // The group model travels in the checkbox tag, so the click handler works on the group
        // bound to this row at that moment.
        viewHolder.mCb.setTag(courierWaitingOrdrerInfo);
        // Totals are reported on every header bind, not only after clicks, so the listener also
        // sees flags changed elsewhere, such as by getSelect.
        if (mItemClick != null && mCourierWaitingOrdrerInfos != null && mCourierWaitingOrdrerInfos.size() > 0) {
            mItemClick.againCountPrice(mCourierWaitingOrdrerInfos);
        }
        // Clicking a header toggles that group, unchecks every other group, then rewrites child
        // states across the whole list: children of the one checked group become 1, every other
        // child becomes 0, and children in state 2 are never touched. Example: with A checked,
        // clicking B leaves only B checked, sets B's children to 1 and A's to 0. Clicking the
        // checked group leaves no group checked and clears all children that are not in state 2.
        viewHolder.mCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourierWaitingOrdrerInfo courierWaitingOrdrerInfo = (CourierWaitingOrdrerInfo) v.getTag();
                if (courierWaitingOrdrerInfo.isSelect) {
                    courierWaitingOrdrerInfo.isSelect = false;
                    // The two branches differ only in the new value for the clicked group; this
                    // loop is the same in both.
                    for (int i = 0; i < mCourierWaitingOrdrerInfos.size(); i++) {
                        CourierWaitingOrdrerInfo courierWaitingOrdrerInfo_one = mCourierWaitingOrdrerInfos.get(i);
                        if (courierWaitingOrdrerInfo_one != courierWaitingOrdrerInfo) {
                            courierWaitingOrdrerInfo_one.isSelect = false;
                        }

                        // Only the clicked group can still be checked here, since the lines just
                        // above cleared every other group.
                        if (courierWaitingOrdrerInfo_one.isSelect) {
                            for (int j = 0; j < courierWaitingOrdrerInfo_one.mCourierOrderInfos.size(); j++) {
                                if (courierWaitingOrdrerInfo_one.mCourierOrderInfos.get(j).isSeclected != 2) {
                                    courierWaitingOrdrerInfo_one.mCourierOrderInfos.get(j).isSeclected = 1;
                                }
                            }
                        } else {
                            for (int j = 0; j < courierWaitingOrdrerInfo_one.mCourierOrderInfos.size(); j++) {
                                if (courierWaitingOrdrerInfo_one.mCourierOrderInfos.get(j).isSeclected != 2) {
                                    courierWaitingOrdrerInfo_one.mCourierOrderInfos.get(j).isSeclected = 0;
                                }
                            }
                        }
                    }
                } else {
                    courierWaitingOrdrerInfo.isSelect = true;

                    for (int i = 0; i < mCourierWaitingOrdrerInfos.size(); i++) {
                        CourierWaitingOrdrerInfo courierWaitingOrdrerInfo_one = mCourierWaitingOrdrerInfos.get(i);
                        if (courierWaitingOrdrerInfo_one != courierWaitingOrdrerInfo) {
                            courierWaitingOrdrerInfo_one.isSelect = false;
                        }

                        if (courierWaitingOrdrerInfo_one.isSelect) {
                            for (int j = 0; j < courierWaitingOrdrerInfo_one.mCourierOrderInfos.size(); j++) {
                                if (courierWaitingOrdrerInfo_one.mCourierOrderInfos.get(j).isSeclected != 2) {
                                    courierWaitingOrdrerInfo_one.mCourierOrderInfos.get(j).isSeclected = 1;
                                }
                            }
                        } else {
                            for (int j = 0; j < courierWaitingOrdrerInfo_one.mCourierOrderInfos.size(); j++) {
                                if (courierWaitingOrdrerInfo_one.mCourierOrderInfos.get(j).isSeclected != 2) {
                                    courierWaitingOrdrerInfo_one.mCourierOrderInfos.get(j).isSeclected = 0;
                                }
                            }
                        }
                    }
                }

                // Refresh first so headers and rows redraw from the rewritten flags, then report
                // the whole list for recalculation.
                notifyDataSetChanged();
                if (mItemClick != null && mCourierWaitingOrdrerInfos != null && mCourierWaitingOrdrerInfos.size() > 0) {
                    mItemClick.againCountPrice(mCourierWaitingOrdrerInfos);
                }
            }
        });
        return ll;
    }

    /**
     * Binds one order row: texts, hint icons, payment methods and a selection icon whose image and
     * enabled state follow isSeclected. The enabled flags are reset to true before the state
     * switch because a recycled row may have been disabled by an order in state 2.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        RelativeLayout ll;
        final MyChildViewHolder viewHolder;
        if (convertView == null) {
            ll = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.view_courierwaitingorderinfo_child, parent, false);
            viewHolder = new MyChildViewHolder(ll);
            ll.setTag(viewHolder);
        } else {
            ll = (RelativeLayout) convertView;
            viewHolder = (MyChildViewHolder) ll.getTag();
        }
        // This order is stored in mChildTotal's tag further down, and the radio handler reads it
        // back from there.
        final CourierOrderInfo courierOrderInfo = mCourierWaitingOrdrerInfos.get(groupPosition).mCourierOrderInfos.get(childPosition);
        viewHolder.mOrderId.setText(courierOrderInfo.orderId);

        // The hint icon shows only for the exact value "Y"; null, empty or any other value hides
        // it.
        if (!TextUtils.isEmpty(courierOrderInfo.isNotAllowDebts) && courierOrderInfo.isNotAllowDebts.equals("Y")) {
            viewHolder.mImgNotAllowDepts.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mImgNotAllowDepts.setVisibility(View.GONE);
        }
        viewHolder.mViewOrderBody.setOnClickListener(clickedView -> {
            if (mItemClick != null) {
                mItemClick.showOrderDital(courierOrderInfo);
            }
        });

        // The offset 7 equals the length of the label prefix (four characters, a colon and two
        // spaces), so offset and length together cover just the appended value.
        viewHolder.mOrderNumber.setText(StringUtils.change("商品数量:  " + courierOrderInfo.ORDER_ITEM_COUNT, "#ee7700", 7, courierOrderInfo.ORDER_ITEM_COUNT.length()));

        // amount must parse as a double and is printed with two decimals, so "12.5" becomes
        // "￥12.50"; a null or non-numeric amount makes parseDouble throw during binding.
        String OrderMoney = String.format("￥%1$.2f", Double.parseDouble(courierOrderInfo.amount));
        viewHolder.mOrderMoney.setText(StringUtils.change("订单金额:  " + OrderMoney, "#ee7700", 7, OrderMoney.length()));

        // The same parse rule and format apply to amountCn, the value shown on the receivable
        // line.
        String ReceivableMoney = String.format("￥%1$.2f", Double.parseDouble(courierOrderInfo.amountCn));
        viewHolder.mReceivableMoney.setText(StringUtils.change("应收金额:  " + ReceivableMoney, "#ee7700", 7, ReceivableMoney.length()));
        // A new adapter is attached on each bind. The list is hidden when there are no payment
        // methods, so a recycled row does not keep those of an earlier order.
        if(courierOrderInfo.paymentMethods != null && !courierOrderInfo.paymentMethods.isEmpty()){
            viewHolder.paymentMethods.setVisibility(View.VISIBLE);
            viewHolder.paymentMethods.setAdapter(new PaymentMethodsAdapter(courierOrderInfo.paymentMethods));
        }else{
            viewHolder.paymentMethods.setVisibility(View.GONE);
        }
        // Hidden when null or empty; the highlighted range starts after the seven-character label
        // and covers the reconciliation text.
        if (courierOrderInfo.reconciliation != null&&!TextUtils.isEmpty(courierOrderInfo.reconciliation)){
            viewHolder.mReconciliation.setVisibility(View.VISIBLE);
            viewHolder.mReconciliation.setText(StringUtils.change("对账方式:  " + courierOrderInfo.reconciliation, "#ee7700", 7, courierOrderInfo.reconciliation.length()));
        }else{
            viewHolder.mReconciliation.setVisibility(View.GONE);
        }
        viewHolder.mChildTotal.setEnabled(true);
        viewHolder.mChildTotal.setTag(courierOrderInfo);
        viewHolder.mChildIsSelect.setEnabled(true);
        viewHolder.mViewRadio.setEnabled(true);
        // State 0 shows the unchecked image and state 1 the checked image. State 2 shows a
        // separate image and disables both the row container and the selection icon.
        if (courierOrderInfo.isSeclected == 0) {
            viewHolder.mChildIsSelect.setImageResource(R.mipmap.no_check);
            viewHolder.mChildIsSelect.setSelected(true);
        } else if (courierOrderInfo.isSeclected == 1) {
            viewHolder.mChildIsSelect.setImageResource(R.mipmap.checkbox_selected_1);
            viewHolder.mChildIsSelect.setSelected(false);
        } else if (courierOrderInfo.isSeclected == 2) {
            viewHolder.mChildIsSelect.setImageResource(R.mipmap.ic_iou_default_check);
            viewHolder.mChildTotal.setEnabled(false);
            viewHolder.mChildIsSelect.setEnabled(false);
        }
        // Tapping the radio area toggles the order between 0 and 1; an order in state 2 keeps its
        // state and the radio area is disabled instead.
        viewHolder.mViewRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourierOrderInfo courierOrderInfo = (CourierOrderInfo) viewHolder.mChildTotal.getTag();
                if (courierOrderInfo.isSeclected == 1) {
                    courierOrderInfo.isSeclected = 0;
                } else if (courierOrderInfo.isSeclected == 0) {
                    courierOrderInfo.isSeclected = 1;
                } else if (courierOrderInfo.isSeclected == 2) {
                    viewHolder.mViewRadio.setEnabled(false);
                }
                //点击后改变父条目的选择状态
                for (int i = 0; i < mCourierWaitingOrdrerInfos.size(); i++) {
                    CourierWaitingOrdrerInfo courierWaitingOrdrerInfo = mCourierWaitingOrdrerInfos.get(i);
                    // Customers are matched by custCode. The order's own customer is checked only
                    // when every one of its orders is now 1, so one order in state 0 or 2 keeps it
                    // unchecked. Every other customer is unchecked and its orders not in state 2
                    // are reset to 0, so selecting an order drops selections under other
                    // customers. Example: customer A has orders in states 1 and 0; tapping the
                    // second makes both 1 and A becomes checked.
                    if (courierOrderInfo.custCode.equals(courierWaitingOrdrerInfo.custCode)) {
                        courierWaitingOrdrerInfo.isSelect = true;
                        for (int j = 0; j < courierWaitingOrdrerInfo.mCourierOrderInfos.size(); j++) {
                            if (courierWaitingOrdrerInfo.mCourierOrderInfos.get(j).isSeclected != 1) {
                                courierWaitingOrdrerInfo.isSelect = false;
                            }
                        }
                    } else {
                        courierWaitingOrdrerInfo.isSelect = false;
                        for (int j = 0; j < courierWaitingOrdrerInfo.mCourierOrderInfos.size(); j++) {
                            if (courierWaitingOrdrerInfo.mCourierOrderInfos.get(j).isSeclected != 2) {
                                courierWaitingOrdrerInfo.mCourierOrderInfos.get(j).isSeclected = 0;
                            }
                        }
                    }
                }
                // Same refresh-then-report order as in the group handler.
                notifyDataSetChanged();
                if (mItemClick != null && mCourierWaitingOrdrerInfos != null && mCourierWaitingOrdrerInfos.size() > 0) {
                    mItemClick.againCountPrice(mCourierWaitingOrdrerInfos);
                }
            }
        });
        // truckFlg "Y" shows both the car icon and the print icon; otherwise both are hidden,
        // whatever the print setting below.
        if ("Y".equals(courierOrderInfo.truckFlg)) {
            viewHolder.mCarFlag.setVisibility(View.VISIBLE);
            viewHolder.mPrintFlag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mCarFlag.setVisibility(View.GONE);
            viewHolder.mPrintFlag.setVisibility(View.GONE);
        }
        // The order's isBackGooodsBill result decides whether the return-goods icon is shown.
        if (courierOrderInfo.isBackGooodsBill()) {
            viewHolder.mBackGoodsStatus.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mBackGoodsStatus.setVisibility(View.GONE);
        }


        // getApp8004 must hold an integer string. A positive value sets the print icon and its tap
        // handler; zero or less skips this block.
        if (Integer.parseInt(util.getApp8004()) > 0) {
            // Printed state comes from the local database, looked up by orderId.
            if (DbOrderPrintUtils.isPrintOrder(courierOrderInfo.orderId, dbUtils)) {
                viewHolder.mPrintFlag.setImageResource(R.mipmap.printed);
            } else {
                viewHolder.mPrintFlag.setImageResource(R.mipmap.unprinted);
            }
            // The icon view is passed along so the listener can change its image itself after
            // printing.
            viewHolder.mPrintFlag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClick != null) {
                        mItemClick.print(courierOrderInfo, viewHolder.mPrintFlag);
                    }
                }
            });
        }
        return ll;
    }

    /**
     * 设置子item是否可点击
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class MyGroupViewHolder {
        @ViewInject(R.id.cb_waitingPay_groupSelect)
        CheckBox mCb;
        @ViewInject(R.id.iv_waitingPay_expand)
        ImageView mIsExpand;
        @ViewInject(R.id.tv_waitingPay_vendorName)
        TextView mVendorName;

        public MyGroupViewHolder(LinearLayout view) {
            ViewUtils.inject(this, view);
        }
    }

    /**
     * Filled the same way from the child layout; mChildTotal also carries the bound order in its
     * tag for the radio handler.
     */
    class MyChildViewHolder {
        @ViewInject(R.id.cb_waitingPay_childSelect)
        ImageView mChildIsSelect;
        @ViewInject(R.id.tv_waitingPay_orderId)
        TextView mOrderId;
        @ViewInject(R.id.tv_waitingPay_orderNumber)
        TextView mOrderNumber;
        @ViewInject(R.id.tv_orderMoney)
        TextView mOrderMoney;
        @ViewInject(R.id.tv_waitingPay_orderMoney)
        TextView mReceivableMoney;
        @ViewInject(R.id.linear_waitingOrder_item)
        LinearLayout mChildTotal;
        @ViewInject(R.id.ll_courwaitingorderinfo_radio)
        View mViewRadio;
        @ViewInject(R.id.ll_courwaitingorderinfo_ditalbody)
        View mViewOrderBody;
        @ViewInject(R.id.iv_waitingpay_carflag)
        ImageView mCarFlag;
        @ViewInject(R.id.iv_waitingpay_printflag)
        ImageView mPrintFlag;
        @ViewInject(R.id.psdd_item_backgoodsstatus_iv)
        ImageView mBackGoodsStatus;
        @ViewInject(R.id.iv_hint_not_allowdepts)
        ImageView mImgNotAllowDepts;

        @ViewInject(R.id.payment_methods)
        LinearListView paymentMethods;
        @ViewInject(R.id.reconciliation)
        TextView mReconciliation;
        public MyChildViewHolder(RelativeLayout view) {
            ViewUtils.inject(this, view);
        }
    }

    /**
     * againCountPrice receives the full list on each header bind and after each selection change.
     * showOrderDital fires on a tap on the order body. print fires on a tap on the print icon.
     */
    public interface onItemSelect {
        void againCountPrice(ArrayList<CourierWaitingOrdrerInfo> waitingOrders);

        void showOrderDital(CourierOrderInfo courierOrderInfo);

        void print(CourierOrderInfo courierOrderInfo, ImageView mPrintFlag);

    }

    /**
     * Rewrites the stored snapshot. All stored group and order rows are deleted first; then
     * checked groups, orders in state 1 and expanded groups are saved. Orders in state 2 are not
     * stored. A DbException is only printed, so a failure after the deletes can leave the tables
     * partly written.
     */
    public void saveSelectToLocal() {
        try {
            List<CourierWaitingOrdrerInfo> ChooseVendors = dbUtils.findAll(Selector.from(CourierWaitingOrdrerInfo.class));
            if (!CommonUtils.isEmpty(ChooseVendors)) {
                dbUtils.deleteAll(ChooseVendors);
            }
            List<CourierOrderInfo> ChooseOrders = dbUtils.findAll(Selector.from(CourierOrderInfo.class));
            if (!CommonUtils.isEmpty(ChooseOrders)) {
                dbUtils.deleteAll(ChooseOrders);
            }
            if (mCourierWaitingOrdrerInfos != null && mCourierWaitingOrdrerInfos.size() > 0) {
                for (int i = 0; i < mCourierWaitingOrdrerInfos.size(); i++) {
                    CourierWaitingOrdrerInfo info = mCourierWaitingOrdrerInfos.get(i);
                    if (info.isSelect) {
                        dbUtils.save(info);
                    }
                    for (int j = 0; j < info.mCourierOrderInfos.size(); j++) {
                        CourierOrderInfo orderVandor = info.mCourierOrderInfos.get(j);
                        if (orderVandor.isSeclected == 1) {
                            dbUtils.save(orderVandor);
                        }
                    }
                    if (info.isExpand) {
                        dbUtils.save(info);
                    }
                }
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores flags written by saveSelectToLocal onto the list currently held, matching groups by
     * custName and orders by orderId. It only turns flags on and never clears isSelect, isExpand
     * or an order's state. It does not refresh the view, and orders are restored only when at
     * least one stored group row was found.
     */
    public void getSelect() {
        try {
            List<CourierWaitingOrdrerInfo> ChooseVendors = dbUtils.findAll(Selector.from(CourierWaitingOrdrerInfo.class));
            List<CourierOrderInfo> ChooseOrders = dbUtils.findAll(Selector.from(CourierOrderInfo.class));
            if (!CommonUtils.isEmpty(ChooseVendors)) {
                if (mCourierWaitingOrdrerInfos != null) {
                    for (int i = 0; i < mCourierWaitingOrdrerInfos.size(); i++) {
                        for (int j = 0; j < ChooseVendors.size(); j++) {
                            if (ChooseVendors.get(j).isSelect) {
                                // Example: a stored row with custName "X" and isSelect true checks
                                // every held group named "X".
                                if (mCourierWaitingOrdrerInfos.get(i).custName.equals(ChooseVendors.get(j).custName)) {
                                    mCourierWaitingOrdrerInfos.get(i).isSelect = true;
                                }
                            }
                            if (ChooseVendors.get(j).isExpand) {
                                if (mCourierWaitingOrdrerInfos.get(i).custName.equals(ChooseVendors.get(j).custName)) {
                                    mCourierWaitingOrdrerInfos.get(i).isExpand = true;
                                }
                            }
                        }
                        if (!CommonUtils.isEmpty(ChooseOrders)) {
                            for (int m = 0; m < ChooseOrders.size(); m++) {
                                ArrayList<CourierOrderInfo> mCourierOrderInfos = mCourierWaitingOrdrerInfos.get(i).mCourierOrderInfos;
                                for (int k = 0; k < mCourierOrderInfos.size(); k++) {
                                    // Only stored orders in state 1 are applied, which matches the
                                    // orders saveSelectToLocal writes.
                                    if (ChooseOrders.get(m).orderId.equals(mCourierOrderInfos.get(k).orderId)) {
                                        if (ChooseOrders.get(m).isSeclected == 1) {
                                            mCourierOrderInfos.get(k).isSeclected = 1;
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
