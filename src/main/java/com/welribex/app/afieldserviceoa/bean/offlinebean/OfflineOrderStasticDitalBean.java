/*
 * Carries one offline order detail row joined with its goods and remark, as plain getter and
 * setter pairs. Every quantity and price is held as text; only the creation time and the detail
 * key are not. Callers that total or compare amounts must parse itemPrice, itemNumber and qty
 * themselves. A row built without setOrderDetailPkNo reports key 0.
 */
package com.welribex.app.afieldserviceoa.bean.offlinebean;

import java.io.Serializable;
import java.util.Date;

/**
 * 离线订单明细一行(订单明细连商品、备注查询的结果)
 */
public class OfflineOrderStasticDitalBean implements Serializable {

    private String custCode;
    private String vendorCode;
    private String vendorName;
    private String stkName;
    private String model;
    /**
     * Stored as text, so sorting or summing needs parsing first: as strings, "9.5" sorts after
     * "10".
     */
    private String itemPrice;
    private String itemNumber;
    /**
     * The getter and setter pass the same Date object, so changing it through either one changes
     * this row.
     */
    private Date createTime;
    private String remarkNo;
    private String remark;
    /**
     * orderNo is text; the numeric key of the detail row is orderDetailPkNo below.
     */
    private String orderNo;
    /**
     * 订单明细表的 PK_NO
     */
    private int orderDetailPkNo;
    /**
     * These are the same three values that an OrderItemListBean carries as stkC, qty and uom; note
     * the different case of stkc.
     */
    private String stkc;
    private String qty;
    private String uom;

    public String getCustCode() {
        return custCode;
    }

    public void setCustCode(String custCode) {
        this.custCode = custCode;
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public void setVendorCode(String vendorCode) {
        this.vendorCode = vendorCode;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getStkName() {
        return stkName;
    }

    public void setStkName(String stkName) {
        this.stkName = stkName;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getItemNumber() {
        return itemNumber;
    }

    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getRemarkNo() {
        return remarkNo;
    }

    public void setRemarkNo(String remarkNo) {
        this.remarkNo = remarkNo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getOrderDetailPkNo() {
        return orderDetailPkNo;
    }

    public void setOrderDetailPkNo(int orderDetailPkNo) {
        this.orderDetailPkNo = orderDetailPkNo;
    }

    public String getStkc() {
        return stkc;
    }

    public void setStkc(String stkc) {
        this.stkc = stkc;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getUom() {
        return uom;
    }

    public void setUom(String uom) {
        this.uom = uom;
    }
}
