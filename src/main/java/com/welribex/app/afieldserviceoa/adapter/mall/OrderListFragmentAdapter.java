/*
 * Shows mall orders in a RecyclerView, one card per OrderInfo, and sends taps on the cancel,
 * confirm, rebuy and pay buttons to a host-supplied OnClickListener. The adapter owns its order
 * list. addList, addItem, resetList and clearWithNotify change it and refresh every row, while
 * clear empties it without a refresh. While binding, each order is compared with its neighbours by
 * mMasNo. Consecutive orders that share that combined number show one header with the order time,
 * and the combined total appears only on the last row of the run.
 */
package com.welribex.app.afieldserviceoa.adapter.mall;

import android.content.Context;
import android.support.v7.widget.fancy.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.mall.OrderInfo;
import com.welribex.app.afieldserviceoa.bean.mall.OrderItemInfo2;
import com.welribex.app.afieldserviceoa.utils.OrderUtils;
import com.welribex.qpwalib.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分离订单adapter
 *
 */
public class OrderListFragmentAdapter extends RecyclerView.Adapter<OrderListFragmentAdapter.OrderViewHolder> {

    /**
     * Owned by the adapter and never null; getList hands out this same instance.
     */
    private List<OrderInfo> orderList;
    private Context mContext;
    private OnClickListener mOnClickListener;
    /**
     * Tab index given at construction; it is stored here but not read by the methods in this
     * class.
     */
    int mFragmentPosition;

    public OrderListFragmentAdapter(Context context, int typePosition) {
        mContext = context;
        orderList = new ArrayList<>();
        mFragmentPosition = typePosition;
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType, int split) {
        View itemview = LayoutInflater.from(mContext).inflate(R.layout.item_order_list, parent, false);
        return new OrderViewHolder(itemview);
    }

    public void clearWithNotify() {
        orderList.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, final int position) {
        // position comes from RecyclerView, so it is always within 0..size-1 of orderList.
        final OrderInfo orderInfo = orderList.get(position);
        // 订单编号
        holder.shopName.setText("订单编号：" + orderInfo.masNo);
        // 状态
        String status = OrderUtils.showOrderStatus(orderInfo.statusFlg);
        // The displayed status text is kept because the rebuy check below compares against this
        // same text.
        holder.paymentType.setText(status);
        // 商品数量
        holder.productNum.setText(String.format("共%d件商品", orderInfo.qty));
        // Two decimals with a yen sign, e.g. an amount of 12.5 shows as ￥12.50.
        holder.orderAmount.setText(String.format("￥%1$.2f", orderInfo.amount));
        // 商品预览图
        holder.productIcons.setTag(position);
        // Thumbnails are rebuilt on each bind because a recycled holder still carries the previous
        // order's icons.
        addProdIcons(holder.productIcons, orderInfo.orderItem);
        // 联单头部显示
        if (position > 0 && !TextUtils.isEmpty(orderInfo.mMasNo) && orderInfo.mMasNo.equals(orderList.get(position - 1).mMasNo)) {
            holder.orderTime.setVisibility(View.GONE);
            holder.topView.setVisibility(View.GONE);
        } else {
            holder.orderTime.setVisibility(View.VISIBLE);
            holder.topView.setVisibility(View.VISIBLE);
            // The combined order's date mCreageDate takes precedence, and createDate is used when
            // it is empty.
            String time = TextUtils.isEmpty(orderInfo.mCreageDate) ? orderInfo.createDate : orderInfo.mCreageDate;
            holder.orderTime.setText("下单时间：" + StringUtils.getDate(time));
        }

        if (position < orderList.size() - 1 && !TextUtils.isEmpty(orderInfo.mMasNo) && orderInfo.mMasNo.equals(orderList.get(position + 1).mMasNo)) {
            holder.bottomView.setVisibility(View.GONE);
        } else {
            holder.bottomView.setVisibility(View.GONE);
        }

        // 联单底部显示
        if ((position < orderList.size() - 1 && !TextUtils.isEmpty(orderInfo.mMasNo) && orderInfo.mMasNo.equals(orderList.get(position + 1).mMasNo))
                || (position > 0 && !TextUtils.isEmpty(orderInfo.mMasNo) && !orderInfo.mMasNo.equals(orderList.get(position - 1).mMasNo))
                || TextUtils.isEmpty(orderInfo.mMasNo)
                || position == 0) {
            holder.allOrderRl.setVisibility(View.GONE);
        } else {
            holder.allOrderRl.setVisibility(View.VISIBLE);
            // A null mAmont shows as ￥0.00, and a non-numeric value makes parseDouble throw
            // NumberFormatException.
            holder.mOrderAmount.setText(String.format("￥%1$.2f", Double.parseDouble(orderInfo.mAmont == null ? "0" : orderInfo.mAmont)));
        }


        // 取消订单显示
        if (OrderUtils.isCancelOrder(orderInfo.paymentType, orderInfo.statusFlg)) {
            holder.cancelOrder.setVisibility(View.VISIBLE);
        } else {
            holder.cancelOrder.setVisibility(View.GONE);
        }

        // Compares the localized status text from OrderUtils with the success and closed string
        // resources, so both must produce identical text.
        if (status.equals(LegWorkApp.getApp().getString(R.string.orderstatus_success)) || status.equals(LegWorkApp.getApp().getString(R.string.orderstatus_closed))) {
            holder.mBtRebuy.setVisibility(View.VISIBLE);
            holder.mBtRebuy.setOnClickListener(v -> mOnClickListener.orderRebuy(String.valueOf(orderInfo.pkNo), String.valueOf(orderInfo.userNo)));// 点击在线重新下单
        } else {
            holder.mBtRebuy.setVisibility(View.GONE);
        }

        // payNote1 is passed as the mPayType argument.
        if (isPayOrder(orderInfo.paymentType, orderInfo.statusFlg, orderInfo.payStatus, orderInfo.payNote1, orderInfo.isB2BPay)) {
            holder.vPayOrder.setVisibility(View.VISIBLE);
        } else {
            holder.vPayOrder.setVisibility(View.GONE);
        }


        // Listeners are set again on every bind so that a recycled holder acts on the order now
        // shown, not an earlier one.
        holder.cancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    // Cancelling asks the host to move the order, identified by its pkNo as a
                    // string, to status CLOSE.
                    mOnClickListener.changeOrderStatus(String.valueOf(orderInfo.pkNo), "CLOSE");
                }
            }
        });
        holder.submitOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    // The submit button asks for status SUCCESS.
                    mOnClickListener.changeOrderStatus(String.valueOf(orderInfo.pkNo), "SUCCESS");
                }
            }
        });
        holder.vPayOrder.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.payClickListener(orderInfo);
            }
        });
    }

    /**
     * Appends, so list must be non-null; the whole list is then refreshed rather than just the
     * inserted range.
     */
    public void addList(List<OrderInfo> list) {
        orderList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Does not notify the RecyclerView, so the caller must follow it with addList or a notify call
     * before the next layout.
     */
    public void clear() {
        orderList.clear();
    }

    public void resetList(List<OrderInfo> list) {
        orderList.clear();
        orderList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, so any changes the caller makes to it need a notify call to
     * appear on screen.
     */
    public List<OrderInfo> getList() {
        return orderList;
    }

    public void addItem(OrderInfo item) {
        orderList.add(item);
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * 动态添加商品缩略图
     *
     * @param productIcons 商品缩略图存放容器
     */
    private void addProdIcons(LinearLayout productIcons, List<OrderItemInfo2> orderItems) {
        // Requires orderItems to be non-null. At most three icons are added: i takes 0, 1 and 2,
        // and the loop breaks after the third.
        productIcons.removeAllViews();
        //添加商品图标
        for (int i = 0; i < orderItems.size(); i++) {
            ImageView img = new ImageView(mContext);
            // Each icon only shows the loading placeholder; this method sets no real product
            // image.
            img.setImageResource(R.mipmap.item_loading_img);

            // Dimensions are converted from resources to pixels and truncated to int, and they
            // give each icon its square size and uniform margin.
            int imgWidthHeight = (int) mContext.getResources().getDimension(R.dimen.prod_icons_size);
            int imgMargin = (int) mContext.getResources().getDimension(R.dimen.prod_icons_margin);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imgWidthHeight, imgWidthHeight);
            lp.setMargins(imgMargin, imgMargin, imgMargin, imgMargin);
            img.setLayoutParams(lp);
            productIcons.addView(img);
            // 最多显示3份缩略图
            if (i >= 2) break;
        }
    }

    @Override
    public int getItemCount() {
        return orderList == null ? 0 : orderList.size();
    }


    /**
     * Fields are filled by xUtils ViewUtils.inject from the ViewInject ids, so item_order_list
     * must contain all of them.
     */
    public static class OrderViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.shop_name)
        TextView shopName;
        @ViewInject(R.id.payment_type)
        TextView paymentType;
        @ViewInject(R.id.product_icons)
        LinearLayout productIcons;
        @ViewInject(R.id.product_num)
        TextView productNum;
        @ViewInject(R.id.order_amount)
        TextView orderAmount;
        @ViewInject(R.id.order_time)
        TextView orderTime;
        @ViewInject(R.id.cancel_order)
        Button cancelOrder;
        @ViewInject(R.id.submit_order)
        Button submitOrder;
        @ViewInject(R.id.null_view)
        LinearLayout topView;
        @ViewInject(R.id.itemorderlist_readdtoshopcart)
        Button mBtRebuy;
        @ViewInject(R.id.item_goodslist_pay_order)
        Button vPayOrder;
        @ViewInject(R.id.bottom_view)
        View bottomView;
        @ViewInject(R.id.all_order_rl)
        RelativeLayout allOrderRl;
        @ViewInject(R.id.m_order_amount)
        TextView mOrderAmount;
        @ViewInject(R.id.m_order_privilege)
        TextView mOrderPrivilege;

        public OrderViewHolder(View v) {
            super(v);
            ViewUtils.inject(this, v);
        }
    }

    /**
     * Implemented by the host screen; the adapter passes order and user keys as strings.
     */
    public interface OnClickListener {
        void changeOrderStatus(String orderId, String status);

        void orderRebuy(String orderId, String userId);

        void payClickListener(OrderInfo orderInfo);
    }

    /**
     * Returns true only when both status and pay status are WAITPAYMENT, the order type equals the
     * fixed id and the B2B flag is "N". Because the constants are on the left of each equals, a
     * null argument gives false rather than throwing.
     */
    public boolean isPayOrder(String mOrderType, String mStatus, String mPayStatus, String mPayType, String mB2Bpay) {
        if ("WAITPAYMENT".equals(mStatus)
                && "WAITPAYMENT".equals(mPayStatus)
                && "4028b88146176a290146176a8ebc0000".equals(mOrderType)
                && "N".equals(mB2Bpay)) {
            return true;
        }
        return false;
    }
}
