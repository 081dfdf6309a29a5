/*
 * Collects the text fields of one settlement ticket through setters and derives two amounts from
 * the order amount and the receivable amount. getReceivableAmount falls back to the order amount
 * when no receivable amount is set. getDisCountAmount subtracts with BigDecimal, so decimal text
 * is handled exactly. Every amount is held as text, so callers must set numeric strings before
 * asking for the discount.
 */
package com.welribex.app.afieldserviceoa.bean;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 结账单(打印票据)的内容: 订单金额 amount, 实收(应收)金额 sAmount, 优惠金额 = amount - sAmount.
 */
public class PrintTicket {

    private String title;// 供应商名称
    private String masNo;// 单号
    private String customerName;
    private String orderDate;
    private String goodsCount;
    /**
     * The getter hands back this same list object, so changes made through it also change the
     * ticket.
     */
    private ArrayList<CourierGoodsItemInfo> goodsItemsInfo;
    private String amount;// 订单金额
    private String sAmount;// 应收金额
    private String diffMiscAmt;// 差异费用
    private String miscPayAmt;// 应收差异费用
    private String payNote;// 已支付余额
    private String payNote1;// 对账方式(流向)
    private String salesman;
    private String foodsaflyLiceNum;// 食品安全经营许可证号

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMasNo() {
        return masNo;
    }

    public void setMasNo(String masNo) {
        this.masNo = masNo;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public ArrayList<CourierGoodsItemInfo> getGoodsItemsInfo() {
        return goodsItemsInfo;
    }

    public void setGoodsItemsInfo(ArrayList<CourierGoodsItemInfo> goodsItemsInfo) {
        this.goodsItemsInfo = goodsItemsInfo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setsAmount(String sAmount) {
        this.sAmount = sAmount;
    }

    public void setDiffMiscAmt(String diffMiscAmt) {
        this.diffMiscAmt = diffMiscAmt;
    }

    public void setMiscPayAmt(String miscPayAmt) {
        this.miscPayAmt = miscPayAmt;
    }

    public void setPayNote(String payNote) {
        this.payNote = payNote;
    }

    public String getPayNote1() {
        return payNote1;
    }

    public void setPayNote1(String payNote1) {
        this.payNote1 = payNote1;
    }

    public String getSalesman() {
        return salesman;
    }

    public void setSalesman(String salesman) {
        this.salesman = salesman;
    }

    public String getFoodsaflyLiceNum() {
        return foodsaflyLiceNum;
    }

    public void setFoodsaflyLiceNum(String foodsaflyLiceNum) {
        this.foodsaflyLiceNum = foodsaflyLiceNum;
    }

    /**
     * 实收金额: the order's receivable amount (S_AMOUNT), or the order amount when none was given.
     */
    public String getReceivableAmount() {
        // Empty and null both count as missing: with amount "100" and sAmount "" this returns
        // "100"; with sAmount "90" it returns "90", whatever amount holds.
        return TextUtils.isEmpty(sAmount) ? amount : sAmount;
    }

    /**
     * 优惠金额: order amount minus receivable amount, two decimals; "0.00" when either is missing.
     */
    public String getDisCountAmount() {
        // If either side is missing the result is "0.00", not the full amount, so a ticket without
        // a receivable amount shows no discount.
        if (TextUtils.isEmpty(amount) || TextUtils.isEmpty(sAmount)) {
            return "0.00";
        }
        // BigDecimal parses the strings directly, so text such as "1,000" throws
        // NumberFormatException. Example: "100.125" minus "90" is 10.125, rounded half up to
        // "10.13". "90" minus "100" gives "-10.00". toPlainString keeps the result out of exponent
        // form.
        return new BigDecimal(amount).subtract(new BigDecimal(sAmount))
                .setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
