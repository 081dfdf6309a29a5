/*
 * Per-customer total row with a setter for each value; totalPrice is text, so it is shown as given
 * and must be parsed before any arithmetic.
 */
package com.welribex.app.afieldserviceoa.bean.offlinebean;

import java.io.Serializable;

/**
 * 离线订单按客户汇总(客户编码、名称、电话、总金额)
 */
public class OfflineOrderStatisticBean implements Serializable {

    private String custCode;
    private String custName;
    private String custTel;
    /**
     * Compared as strings, totals sort wrongly: "100" comes before "99".
     */
    private String totalPrice;

    public String getCustCode() {
        return custCode;
    }

    public void setCustCode(String custCode) {
        this.custCode = custCode;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getCustTel() {
        return custTel;
    }

    public void setCustTel(String custTel) {
        this.custTel = custTel;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
