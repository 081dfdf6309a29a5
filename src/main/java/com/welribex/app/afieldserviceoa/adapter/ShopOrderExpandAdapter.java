/*
 * Adapts a list of courier shop orders to an expandable list, with one group row per order and one
 * child row per goods item. Data enters through setList, and each order's goods list can later be
 * replaced with setGoodsItemList; both calls refresh the view. getGroupView and getChildView bind
 * the recycled rows through holder objects and attach click handlers. Those handlers either act
 * directly (placing a phone call) or report to the optional remark and reject listeners. setPrice
 * and setNetPrice derive amounts from an order's goods quantities with BigDecimal arithmetic.
 */
package com.welribex.app.afieldserviceoa.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.linearlistview.LinearListView;
import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.CourierGoodsItemInfo;
import com.welribex.app.afieldserviceoa.bean.CourierShopOrderInfo;
import com.welribex.app.afieldserviceoa.utils.T;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ShopOrderExpandAdapter extends BaseExpandableListAdapter {

    /**
     * Owned by the adapter and refilled in place by setList, so callers keep no link to the list
     * they passed in. getGroupList hands out this live list, and edits made through it need
     * notifyDataSetChanged to show.
     */
    private List<CourierShopOrderInfo> groupList = new ArrayList<>();
    private Context context;
    private OnRemarkClickListener remarkListener;

    public ShopOrderExpandAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the caller's elements into groupList instead of keeping the caller's list.
     */
    public void setList(List<CourierShopOrderInfo> groupList) {
        this.groupList.clear();
        this.groupList.addAll(groupList);
        notifyDataSetChanged();
    }

    public List<CourierShopOrderInfo> getGroupList() {
        return groupList;
    }

    /**
     * Stores the given list as is, without copying, so later changes to goodsList also change what
     * this group shows.
     */
    public void setGoodsItemList(int groupPosition, List<CourierGoodsItemInfo> goodsList) {
        groupList.get(groupPosition).list = goodsList;
        notifyDataSetChanged();
    }

    public List<CourierGoodsItemInfo> getCourierGoodsList(int groupPosition) {
        return groupList.get(groupPosition).list;
    }

    /**
     * Returns the same element as getChild, but typed, so callers need no cast.
     */
    public CourierGoodsItemInfo getChildObject(int groupPosition, int childPosition) {
        return groupList.get(groupPosition).list.get(childPosition);
    }

    public void setOnRemarkClickListener(OnRemarkClickListener remarkListener) {
        this.remarkListener = remarkListener;
    }

    public interface OnRemarkClickListener {
        void onRemarkClickListener(int groupPosition, int childPosition);
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    /**
     * Starts from the order's sAmount and subtracts setPrice for every goods item. For example,
     * sAmount "100" with items pricing at 6 and 4 gives 90. The order's list must not be null,
     * because the loop iterates it directly.
     */
    public BigDecimal setNetPrice(CourierShopOrderInfo order) {
        BigDecimal price2 = new BigDecimal(order.sAmount);
        List<CourierGoodsItemInfo> goodsList = order.list;
        for (CourierGoodsItemInfo goods : goodsList) {
            price2 = price2.subtract(setPrice(goods));
        }
        return price2;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groupList.get(groupPosition).list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupList.get(groupPosition).list.get(childPosition);
    }

    /**
     * Ids are plain positions, so a child id equals its position within its own group.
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

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        // Recycled rows keep their holder in the view tag, so findViewById runs only when a row is
        // first inflated.
        final GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.item_courier_shop_order,
                    null);
            holder.orderId = (TextView) convertView.findViewById(R.id.item_courier_order_id);
            holder.orderGetPrice = (TextView) convertView
                    .findViewById(R.id.item_courier_order_get_price);
            holder.orderPrice = (TextView) convertView.findViewById(R.id.item_courier_order_price);
            holder.iv = (ImageView) convertView.findViewById(R.id.item_courier_order_iv);

            holder.topMargin = convertView.findViewById(R.id.item_courier_margin);
            holder.orderState = (TextView) convertView.findViewById(R.id.item_courier_order_state);
            holder.carsellState = (TextView) convertView.findViewById(R.id.item_courier_carsell_state);
            holder.backgoodsStatus = convertView.findViewById(R.id.psdd_item_backgoodsstatus_iv);
            holder.mOrderReject = (TextView) convertView.findViewById(R.id.psdd_orderreject);
            holder.item_courier_phone_id = (TextView) convertView.findViewById(R.id.item_courier_phone_id);
            holder.callPhoneIv = convertView.findViewById(R.id.phone_item_backgoodsstatus_iv);
            holder.paymentMethods = convertView.findViewById(R.id.payment_methods);
            holder.mImgHintNotAllowDepts = convertView.findViewById(R.id.iv_hint_not_allowdepts);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // Declared final so the click handlers created below capture this bind's order. A recycled
        // row therefore acts on the order it currently shows.
        final CourierShopOrderInfo mShopOrderInfo = groupList.get(groupPosition);
        // Resets the hint to hidden first, because a recycled row may still show it from a
        // previous order.
        holder.mImgHintNotAllowDepts.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mShopOrderInfo.isNotAllowDebts) && mShopOrderInfo.isNotAllowDebts.equals("Y")) {
            holder.mImgHintNotAllowDepts.setVisibility(View.VISIBLE);
        }
        holder.orderId.setText(mShopOrderInfo.orderId);
        if (TextUtils.isEmpty(mShopOrderInfo.spUserTel)) {
            holder.item_courier_phone_id.setText(mShopOrderInfo.spName);
        } else {
            holder.item_courier_phone_id.setText(mShopOrderInfo.spName + "(" + mShopOrderInfo.spUserTel + ")");
        }
        if ("Y".equals(groupList.get(groupPosition).truckFlg)) {
            holder.carsellState.setVisibility(View.VISIBLE);
        } else {
            holder.carsellState.setVisibility(View.GONE);
        }

        holder.callPhoneIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Treats both an empty value and the literal text "null" as a missing phone number
                // and shows a toast instead of dialing.
                if (TextUtils.isEmpty(mShopOrderInfo.spUserTel) || mShopOrderInfo.spUserTel.equals("null")) {

                    T.showShort("该业务员暂未提供联系方式");
                    return;
                }

                TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context
                        .TELEPHONY_SERVICE);
                // An empty SIM operator code is taken as no SIM card, and the call is abandoned
                // with a toast.
                String mSimOperator = mTelephonyManager.getSimOperator();

                if (TextUtils.isEmpty(mSimOperator)) {
                    Toast.makeText(context, "您的手机没有插入sim卡", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mShopOrderInfo
                        .spUserTel));
                // The permission is checked against the application context right before the call
                // is started. Without the permission, only a toast is shown.
                if (ActivityCompat.checkSelfPermission(LegWorkApp.getApp(), Manifest.permission.CALL_PHONE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(context, "未授权拨打电话", Toast.LENGTH_SHORT).show();
                    return;
                }
                context.startActivity(intent);

            }
        });


        // Back-goods bills show the status icon and hide the reject button. Only other bills get a
        // reject handler, and that handler does nothing while no reject listener is set.
        if (mShopOrderInfo.isBackGoodsBill()) {
            holder.backgoodsStatus.setVisibility(View.VISIBLE);
            holder.mOrderReject.setVisibility(View.GONE);
        } else {
            holder.backgoodsStatus.setVisibility(View.GONE);
            holder.mOrderReject.setVisibility(View.VISIBLE);
            holder.mOrderReject.setOnClickListener(v -> {
                if (null != mRejectListener)
                    mRejectListener.onOrderRejectListener(mShopOrderInfo.orderId);
            });
        }
        // set when any goods item has no qyt1 yet
        int isRecovered = 0;
        // Any single item with a null qyt1 is enough to show the order-state text.
        for (CourierGoodsItemInfo det : groupList.get(groupPosition).list) {
            if (det.qyt1 == null)
                isRecovered = 1;
        }

        if (isRecovered != 0) {
            holder.orderState.setVisibility(View.VISIBLE);
            holder.orderState.setText(R.string.courier_orderstate);
        } else {
            holder.orderState.setVisibility(View.GONE);
        }
        // An empty amount is formatted as 0. For example, amount "12.5" shows as "￥12.50" and ""
        // shows as "￥0.00".
        holder.orderPrice.setText(String.format("￥%1$.2f", Double.parseDouble(TextUtils.isEmpty(groupList.get
                (groupPosition).amount) ? "0" : groupList.get(groupPosition).amount)));
        if (groupList.size() != 0) {
            // Parses sAmount with BigDecimal and then formats it as a double with two decimals.
            // For example, "7.005" goes through doubleValue before rounding.
            double goodsfee = new BigDecimal(groupList.get(groupPosition).sAmount).doubleValue();
            holder.orderGetPrice.setText(String.format("￥%1$.2f", goodsfee));
        }
        // The arrow image follows the expanded state, pointing up when open and down when closed.
        if (isExpanded) {
            holder.iv.setImageResource(R.mipmap.icon_arrow_up);
        } else {
            holder.iv.setImageResource(R.mipmap.icon_arrow_down);
        }
        PaymentMethodsAdapter paymentMethodsAdapter;
        // Builds a new PaymentMethodsAdapter on each bind. The payment list is hidden when the
        // order has no payment methods or the field is null.
        if (mShopOrderInfo.paymentMethods != null && !mShopOrderInfo.paymentMethods.isEmpty()) {
            holder.paymentMethods.setVisibility(View.VISIBLE);
            paymentMethodsAdapter = new PaymentMethodsAdapter(mShopOrderInfo.paymentMethods);
            holder.paymentMethods.setAdapter(paymentMethodsAdapter);
        } else {
            holder.paymentMethods.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        final ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.item_courier_order_goods,
                    null);
            holder.goodsName = (TextView) convertView.findViewById(R.id.item_courier_goods_name);
            holder.orderPrice = (TextView) convertView.findViewById(R.id.item_courier_goods_price);
            holder.orderSubPrice = (TextView) convertView.findViewById(R.id.item_courier_goods_sub_price);
            holder.orderNum = (TextView) convertView.findViewById(R.id.item_courier_goods_order);
            holder.orderSendNum = (TextView) convertView.findViewById(R.id.item_courier_goods_send);
            holder.orderGetNum = (TextView) convertView.findViewById(R.id.item_courier_goods_get);
            holder.remark = (ImageView) convertView.findViewById(R.id.item_courier_goods_remark);
            holder.item_tv_diff_count = convertView.findViewById(R.id.item_tv_diff_count);
            holder.tv_courier_goods_send = convertView.findViewById(R.id.tv_courier_goods_send);
            holder.tv_courier_goods_get = convertView.findViewById(R.id.tv_courier_goods_get);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Reads the item through the same group-then-child indexing as getChild.
        CourierGoodsItemInfo goods = groupList.get(groupPosition).list.get(childPosition);
        holder.goodsName.setText(goods.goodsName);

        // Items whose mas_code is "RTNOTE" show their getDiffMiscAmt under the first label. Their
        // unit price comes from getDelZeroPrice when lc_rate is set, and from getOrderPrice
        // otherwise. All other items show getDiffAmount and getNormalPrice. In both branches a
        // null amount is shown as 0.
        if (goods.mas_code != null && goods.mas_code.equals("RTNOTE")) {
            holder.item_tv_diff_count.setText("抹零金额：");
            BigDecimal earasesPrice10 = new BigDecimal(goods.getDiffMiscAmt() != null ? goods.getDiffMiscAmt() : "0");
            holder.orderSubPrice.setText(String.format("￥%1$.2f", earasesPrice10.doubleValue()));
            if (!TextUtils.isEmpty(goods.lc_rate))
                holder.orderPrice.setText(String.format("￥%1$.2f", goods.getDelZeroPrice()));//单价
            else
                holder.orderPrice.setText(String.format("￥%1$.2f", goods.getOrderPrice()));//单价
        } else {
            holder.item_tv_diff_count.setText("差异金额：");
            BigDecimal diffAmount = new BigDecimal(goods.getDiffAmount() != null ? goods.getDiffAmount() : "0");
            holder.orderSubPrice.setText(String.format("￥%1$.2f", diffAmount.doubleValue()));
            holder.orderPrice.setText(String.format("￥%1$.2f", goods.getNormalPrice()));//单价
        }
        holder.orderNum.setText(goods.goodsNum + "");
        // An empty qyt1 is shown as "0".
        holder.orderSendNum.setText(TextUtils.isEmpty(goods.qyt1) ? "0" : goods.qyt1);

        // The labels and the last quantity depend on whether the parent order is a back-goods
        // bill. Back-goods bills show lc_rate, or detach_qty when lc_rate is empty. Other bills
        // show sjQty, or "0" when it is empty.
        if (groupList.get(groupPosition).isBackGoodsBill()) {
            holder.tv_courier_goods_send.setText("实收整数：");
            holder.tv_courier_goods_get.setText("实收拆零：");
            holder.orderGetNum.setText(TextUtils.isEmpty(goods.lc_rate) ? String.valueOf(goods.detach_qty) : goods.lc_rate);
        } else {
            holder.tv_courier_goods_send.setText("出库：");
            holder.tv_courier_goods_get.setText("实收：");
            holder.orderGetNum.setText(TextUtils.isEmpty(goods.sjQty) ? "0" : goods.sjQty);
        }


        // A new handler is attached on every bind and reports this row's current group and child
        // positions to remarkListener.
        holder.remark.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                remarkListener.onRemarkClickListener(groupPosition, childPosition);
            }
        });
        return convertView;
    }

    /**
     * The quantity difference depends on how many counts are filled in: with no qyt1 it is 0, with
     * only qyt1 it is goodsNum minus qyt1, and with both it is goodsNum minus qyt2. The difference
     * is multiplied by netPrice and diffMiscAmt is added, with a null diffMiscAmt counting as 0.
     * For example, goodsNum 10, qyt1 8, qyt2 null, netPrice 2.5 and diffMiscAmt "1" give (10 - 8)
     * × 2.5 + 1 = 6.0.
     */
    public BigDecimal setPrice(CourierGoodsItemInfo item) {
        BigDecimal priceOrder = new BigDecimal(item.diffMiscAmt != null ? item.diffMiscAmt : "0");

        BigDecimal priceSend = null;
        if (item.qyt1 == null)
            priceSend = new BigDecimal(0);
        else if (item.qyt1 != null && item.qyt2 == null) {
            priceSend = new BigDecimal(item.goodsNum).subtract(new BigDecimal(item.qyt1));
        } else if (item.qyt1 != null && item.qyt2 != null) {
            priceSend = new BigDecimal(item.goodsNum).subtract(new BigDecimal(item.qyt2));
        }
        BigDecimal NetPrice = new BigDecimal(item.netPrice);
        BigDecimal price = priceSend.multiply(NetPrice).add(priceOrder);
        return price;

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the group row's child views so getGroupView can rebind a recycled row without looking
     * them up again.
     */
    private class GroupViewHolder {
        TextView orderId;
        TextView orderGetPrice;
        TextView orderPrice;
        ImageView iv;
        View topMargin;
        TextView orderState;
        TextView carsellState;
        ImageView backgoodsStatus;
        TextView mOrderReject;
        TextView item_courier_phone_id;
        ImageView callPhoneIv;
        LinearListView paymentMethods;
        ImageView mImgHintNotAllowDepts;
    }

    /**
     * Caches the goods row's child views, including the two label views whose text changes for
     * back-goods bills.
     */
    private class ChildViewHolder {
        TextView goodsName;
        TextView orderPrice;
        TextView orderSubPrice;
        TextView orderNum;
        TextView orderSendNum;
        TextView orderGetNum;
        ImageView remark;
        TextView item_tv_diff_count,tv_courier_goods_get,tv_courier_goods_send;
    }

    /**
     * Optional listener. While it is null, tapping reject does nothing.
     */
    OnOrderRejectListener mRejectListener;

    public void setOrderRejectListener(OnOrderRejectListener mRejectListener) {
        this.mRejectListener = mRejectListener;
    }

    /**
     * Receives only the order id of the row whose reject button was tapped.
     */
    public interface OnOrderRejectListener {
        void onOrderRejectListener(String orderId);
    }
}
