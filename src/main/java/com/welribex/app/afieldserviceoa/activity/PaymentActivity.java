/*
 * Constant extra keys for order ids, remaining, amount and IOU payments, plus two marker strings.
 */
package com.welribex.app.afieldserviceoa.activity;

public interface PaymentActivity {
    String ORDER_IDS = "ids";
    String ORDER_LEFT_PAY = "leftPay";
    String ORDER_AMOUNT_PAY = "amountPay";
    String ORDER_IOU_PAY = "iouPay";
    String ORDER_IOU_IDS = "iouOrder";
    String PAY_NO_EXTRA_PRICE = "NO_EXTRA_PRICE";
    String PAY_NO_EXTRA = "OK";


}
