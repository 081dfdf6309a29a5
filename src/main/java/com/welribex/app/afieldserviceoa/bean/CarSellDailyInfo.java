/*
 * One day's car-sale totals. The amounts are doubles, so missing keys read as 0.0, while the order
 * count stays a String.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 近七天卖车日报
 */
public class CarSellDailyInfo extends BaseInfo {
    @SerializedName("MAS_DATE")
    public String masDate;// 日期
    @SerializedName("ORDER_CN")
    public String orderCn;// 总单数
    @SerializedName("AMOUNT_PAY")
    public double amountPay;// 总已收金额
    @SerializedName("AMOUNT_NO_PAY")
    public double amountNoPay;// 总未收金额
    @SerializedName("AMOUNT")
    public double amount;// 总金额
}
