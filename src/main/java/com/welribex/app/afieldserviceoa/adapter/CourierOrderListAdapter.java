/*
 * Binds a list of courier order records to RecyclerView rows, showing customer, order id, amounts,
 * flags, a reconciliation note and payment methods for each row. A type number set through setType
 * picks the amount display. Type 3 shows the amount adjusted by a difference amount, plus print
 * state and the reconciliation note. Other types show the received amount, and type 2 can add a
 * clickable card hint. Callers fill the list with addList or resetList and should set the type and
 * both listeners before rows bind, since button taps go to OnBtClickListener and hint taps go to
 * OnWlCardClickListener.
 */
package com.welribex.app.afieldserviceoa.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.fancy.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.linearlistview.LinearListView;
import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.CourierOrderInfo;
import com.welribex.app.afieldserviceoa.utils.DbOrderPrintUtils;
import com.welribex.app.afieldserviceoa.utils.DbQpwa;
import com.welribex.app.afieldserviceoa.utils.DoubleDataProUtils;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.qpwalib.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Holders are reused across orders, so each view whose visibility depends on the order is set on
 * both branches in onBindViewHolder, and a recycled row never keeps the previous order's state.
 */
public class CourierOrderListAdapter extends RecyclerView.Adapter<CourierOrderListAdapter.ViewHolder> {

    /**
     * Starts at -1, which matches neither 2 nor 3, so until setType is called rows use the default
     * received-amount display and show no card hint.
     */
    private int type = -1;
    private ArrayList<CourierOrderInfo> list;
    boolean isCheckStart = false;
    SharedPreferencesUtil util;
    private DbUtils dbUtils;
    /**
     * Built once here and shared by every hinted row, because its text and spans never depend on
     * the order being bound.
     */
    private SpannableStringBuilder ssb;
    private OnBtClickListener l;
    private OnWlCardClickListener wl;

    public CourierOrderListAdapter(Context context) {
        this.list = new ArrayList<>();
        util = SharedPreferencesUtil.getInstance(context);
        dbUtils = DbQpwa.instance().db(context);
        ssb = new SpannableStringBuilder();
        String text = "为了客户更好的进行大额支付，建议客户打开客户端申请“物恋卡”";
        // The spans cover exactly the quoted name: start is its index in the text and end is start
        // plus its length of three characters, so only that substring gets the colour and the
        // click.
        int start = text.indexOf("物恋卡");
        int end = start + "物恋卡".length();
        ssb.append(text);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#63648c")), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // wl is read at tap time rather than captured here, so a listener set after
                // construction through setWlCardClickListener is still the one called.
                wl.clickListener();
            }

        }, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    }


    public interface OnBtClickListener {
        void click(CourierOrderInfo info, ImageView iv);

        void onItemChecked(CourierOrderInfo order);

        void onCallCourierPhone(String s);
    }

    public void setOnBtClickListener(OnBtClickListener listener) {
        l = listener;
    }

    public interface OnWlCardClickListener {
        void clickListener();
    }

    public void setWlCardClickListener(OnWlCardClickListener listener) {
        wl = listener;
    }

    /**
     * Appends without clearing, for loading more pages; resetList replaces the contents instead.
     * Both redraw the whole list.
     */
    public void addList(List<CourierOrderInfo> list) {
        this.list.addAll(list);
        Log.i(this.list.size() + "listde大小");
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public void setType(int type) {
        this.type = type;
    }

    public void resetList(List<CourierOrderInfo> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made by the caller alter what is
     * shown without any redraw notification.
     */
    public ArrayList<CourierOrderInfo> getItemList() {

        return list;
    }

    public CourierOrderInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i, int i2) {
        return new ViewHolder(View.inflate(viewGroup.getContext(), R.layout.item_courier_order, null));
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        viewHolder.orderLl.setVisibility(View.VISIBLE);
        final CourierOrderInfo info = list.get(position);
        viewHolder.custName.setText(info.custName);
        viewHolder.orderId.setText(info.orderId);

        // Only the exact string Y shows the not-allow-debts icon; a null or empty value hides it,
        // since TextUtils.isEmpty treats both as empty.
        if (!TextUtils.isEmpty(info.isNotAllowDebts) && info.isNotAllowDebts.equals("Y")) {
            viewHolder.mImgNotAllowDepts.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mImgNotAllowDepts.setVisibility(View.GONE);

        }
        // Amounts arrive as strings and are shown with two decimals, e.g. "12.5" shows ￥12.50. An
        // empty value shows ￥0.00, and a non-numeric string makes parseDouble throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(info.amount)) {
            double mount = Double.parseDouble(info.amount);
            viewHolder.amount.setText(String.format("￥%1$.2f", mount));
        } else {
            viewHolder.amount.setText(String.format("￥%1$.2f", 0.00));
        }

        if (!TextUtils.isEmpty(info.logsisticUserTel)) {
            viewHolder.courierPhoneNum.setText(info.logisticUserName);
        } else {
            viewHolder.courierPhoneNum.setText(info.logisticUserName);
        }
        // The tap hands the telephone field to the listener, while the label above shows the
        // courier's name.
        viewHolder.callCourierPhone.setOnClickListener(view -> {
            if (l != null) {
                l.onCallCourierPhone(info.logsisticUserTel);
            }
        });
        // Hidden by default on every bind and shown again only in the type 3 branch below.
        viewHolder.courierLayout.setVisibility(View.GONE);

        if (3 != type) {
            if (!TextUtils.isEmpty(info.amountCn)) {
                double mount = Double.parseDouble(info.amountCn);
                viewHolder.amount_cn.setText(String.format("￥%1$.2f", mount));
            } else {
                viewHolder.amount_cn.setText(String.format("￥%1$.2f", 0.00));
            }
            viewHolder.relativeReconciliation.setVisibility(View.GONE);
        } else {
            viewHolder.courierLayout.setVisibility(View.VISIBLE);
            double amount = 0.00;
            // An empty amount counts as 0 before the difference is applied.
            if (!TextUtils.isEmpty(info.amount)) {
                amount = Double.parseDouble(info.amount);
            }
            // Shows what DoubleDataProUtils.sub returns for the amount and diffMicAmt; a null
            // result falls back to ￥0.00.
            Double total = DoubleDataProUtils.sub(amount, info.diffMicAmt);
            if (total != null) {
                viewHolder.amount_cn.setText(String.format("￥%1$.2f", total));
            } else {
                viewHolder.amount_cn.setText(String.format("￥%1$.2f", 0.00));
            }
            // The reconciliation row appears only when the note has text.
            if (null != info.reconciliation && !TextUtils.isEmpty(info.reconciliation)) {
                viewHolder.relativeReconciliation.setVisibility(View.VISIBLE);
                viewHolder.reconciliation.setText(info.reconciliation);
            } else {
                viewHolder.relativeReconciliation.setVisibility(View.GONE);
            }
        }

        // A positive cn3 shows the fixed state label, and zero or a negative value hides it.
        if (info.cn3 > 0) {
            viewHolder.orderState.setVisibility(View.VISIBLE);
            viewHolder.orderState.setText(R.string.courier_orderstate);
        } else {
            viewHolder.orderState.setVisibility(View.GONE);
        }
        // A truck flag of Y shows both the car-sell label and the print button; any other value
        // hides both, so that row offers no print tap.
        if ("Y".equals(info.truckFlg)) {
            viewHolder.tvCarSellState.setVisibility(View.VISIBLE);
            viewHolder.btPrint.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvCarSellState.setVisibility(View.GONE);
            viewHolder.btPrint.setVisibility(View.GONE);
        }
        if (info.isBackGooodsBill()) {
            viewHolder.mImgBackGoodsStatus.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mImgBackGoodsStatus.setVisibility(View.GONE);
        }

        // The print icon and its tap are set up only in type 3, and only when the stored setting,
        // which must parse as an integer, is above zero. The icon shows whether the local database
        // records this order id as printed.
        if (Integer.parseInt(util.getApp8004()) > 0 && 3 == type) {
            if (DbOrderPrintUtils.isPrintOrder(info.orderId, dbUtils)) {
                viewHolder.btPrint.setImageResource(R.mipmap.printed);
            } else {
                viewHolder.btPrint.setImageResource(R.mipmap.unprinted);
            }
            viewHolder.btPrint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    l.click(info, viewHolder.btPrint);
                }
            });
        }
        viewHolder.rvAmountCn.setVisibility(View.VISIBLE);

        // Type 3 labels the second amount as received money, and every other type labels it as
        // money still to be received.
        if (3 == type) {
            viewHolder.mTvHintRecMoney.setText(LegWorkApp.getApp().getString(R.string.recmoney));
        } else {
            viewHolder.mTvHintRecMoney.setText(LegWorkApp.getApp().getString(R.string.needrecmoney));
        }

        // LinkMovementMethod is required for the ClickableSpan in ssb to receive taps. Without it
        // the card name is coloured but does nothing.
        if (2 == type && "Y".equals(info.isShowTip)) {
            viewHolder.tvWlcard.setVisibility(View.VISIBLE);
            viewHolder.tvWlcard.setText(ssb);
            viewHolder.tvWlcard.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            viewHolder.tvWlcard.setVisibility(View.GONE);
        }

        // A new PaymentMethodsAdapter is made on every bind from this order's methods; a null or
        // empty list hides the section.
        if (info.paymentMethods != null && !info.paymentMethods.isEmpty()) {
            viewHolder.paymentMethods.setVisibility(View.VISIBLE);
            viewHolder.paymentMethods.setAdapter(new PaymentMethodsAdapter(info.paymentMethods));
        } else {
            viewHolder.paymentMethods.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * ViewUtils.inject fills each field from its ViewInject id within the inflated
     * item_courier_order row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.item_courier_print)
        public ImageView btPrint;

        @ViewInject(R.id.item_courier_order_id)
        public TextView orderId;
        @ViewInject(R.id.item_courier_order_men)
        public TextView custName;
        @ViewInject(R.id.chkPay)
        public CheckBox chkPay;
        @ViewInject(R.id.item_courier_order_price)
        public TextView amount;
        @ViewInject(R.id.courier_layout)
        LinearLayout courierLayout;
        @ViewInject(R.id.item_courier_order_get_price)
        public TextView amount_cn;
        @ViewInject(R.id.item_courier_order_men_ll)
        public LinearLayout orderLl;
        @ViewInject(R.id.item_courier_order_state)
        public TextView orderState;
        @ViewInject(R.id.item_courier_carsell_state)
        public TextView tvCarSellState;

        @ViewInject(R.id.item_courier_order_get_price_tv)
        TextView mTvHintRecMoney;

        @ViewInject(R.id.item_courier_phone_id)
        TextView courierPhoneNum;
        @ViewInject(R.id.phone_item_backgoodsstatus_iv)
        ImageView callCourierPhone;
        @ViewInject(R.id.psdd_item_backgoodsstatus_iv)
        ImageView mImgBackGoodsStatus;//状态图标 是否是退货单

        @ViewInject(R.id.iv_hint_not_allowdepts)
        ImageView mImgNotAllowDepts;
        @ViewInject(R.id.reconciliation_relative)
        public RelativeLayout relativeReconciliation;

        @ViewInject(R.id.reconciliation)
        public TextView reconciliation;//差异说明
        @ViewInject(R.id.rvAmountCn)
        public RelativeLayout rvAmountCn;

        @ViewInject(R.id.tv_wlcard)
        public TextView tvWlcard;
        @ViewInject(R.id.payment_methods)
        LinearListView paymentMethods;

        public ViewHolder(View itemView) {
            super(itemView);
            ViewUtils.inject(this, itemView);
        }
    }

}
