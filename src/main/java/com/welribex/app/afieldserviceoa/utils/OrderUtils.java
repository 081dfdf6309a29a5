/*
 * Maps server order codes to what the screens show and decide: status flags to display text,
 * payment type plus status to whether cancelling is allowed, and mas code to the return-goods
 * kind. Every comparison is an exact, case-sensitive string match with the constant on the left,
 * so null input never throws.
 */
package com.welribex.app.afieldserviceoa.utils;

import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.R;

/**
 * Order states of the mall orders (STATUS_FLG) and the courier bill kinds (mas code).
 */
public class OrderUtils {

    /** PAYMENT_TYPE of orders paid online. */
    private static final String PAYMENT_ONLINE = "4028b88146176a290146176a8ebc0000";

    /**
     * Text shown for a STATUS_FLG; a flag with no text of its own is shown as it is.
     */
    public static String showOrderStatus(String statusFlg) {
        // The first two texts come from string resources through the app instance; the rest are
        // fixed literals.
        if ("SUCCESS".equals(statusFlg)) {
            return LegWorkApp.getApp().getString(R.string.orderstatus_success);
        } else if ("CLOSE".equals(statusFlg)) {
            return LegWorkApp.getApp().getString(R.string.orderstatus_closed);
        } else if ("WAITPAYMENT".equals(statusFlg)) {
            return "待付款";
        } else if ("PAYMENTPROCESS".equals(statusFlg)) {
            return "支付中";
        } else if ("PAID".equals(statusFlg)) {
            return "已付款";
        } else if ("WAITDELIVER".equals(statusFlg)) {
            return "待发货";
        } else if ("DELIVERED".equals(statusFlg)) {
            return "已发货";
        } else if ("DOING".equals(statusFlg)) {
            return "进行中";
        } else if ("RETURNSING".equals(statusFlg)) {
            return "申请退货";
        } else if ("REFUNDMENT".equals(statusFlg)) {
            return "已退货";
        }
        // An unknown flag passes through unchanged, so "NEW" is shown as "NEW", and null becomes
        // an empty string, so a text view never shows "null".
        return statusFlg == null ? "" : statusFlg;
    }

    /**
     * An order can still be cancelled while it is an online-paid order that waits for payment.
     */
    public static boolean isCancelOrder(String paymentType, String statusFlg) {
        // Both conditions must hold: an order that waits for payment under any other payment type
        // returns false.
        return PAYMENT_ONLINE.equals(paymentType) && "WAITPAYMENT".equals(statusFlg);
    }

    /**
     * A courier bill with mas code RTNOTE is a return of goods.
     */
    public static boolean isReturnGoodsOrder(String masCode) {
        return "RTNOTE".equals(masCode);
    }
}
