/*
 * Read-only settlement row with no setters; every value is text except orderMoney.
 */
package com.welribex.app.afieldserviceoa.bean.account;

/**
 * An order waiting for settlement (getToSettleAccountsList/toSettleAccounts): id is the order's
 * pkNo and customerId the user number, both handed to getdetailslistNew/order.
 */
public class ChargeAccount {

    private String id;
    private String customerId;
    private String masCode;
    private String orderCode;// 订单号
    private String reconciliationDate;// 对账日期
    private String orderNumber;// 商品数量
    /**
     * Held as a double, which cannot store most decimal fractions exactly: 0.1 prints as 0.1, but
     * a sum like 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double orderMoney;// 应收金额

    public String getId() {
        return id;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getMasCode() {
        return masCode;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getReconciliationDate() {
        return reconciliationDate;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public double getOrderMoney() {
        return orderMoney;
    }
}
