/*
 * Order record built for upload after offline work, made of plain getters and setters over header
 * fields plus a list of OrderItemListBean lines. It is Serializable, so an instance can be stored
 * or passed whole, which under Java serialization also requires each line object in the list to be
 * serializable.
 */
package com.welribex.app.afieldserviceoa.bean.offlinebean;

import java.io.Serializable;
import java.util.List;

/**
 * 离线上传订单实体
 */
public class OfflineUploadOrderBean implements Serializable {

    private String srcMasNo;
    private String custCode;
    private String createdBy;
    /**
     * masCode starts as "SALES", so an order whose setter is never called still carries that code;
     * setMasCode replaces it, and passing null clears it.
     */
    private String masCode = "SALES";
    private String remark;

    /**
     * Stays null until setOrderItemList is called; the getter returns the same list reference, so
     * edits to it change this order.
     */
    private List<OrderItemListBean> orderItemList;

    public String getSrcMasNo() {
        return srcMasNo;
    }

    public void setSrcMasNo(String srcMasNo) {
        this.srcMasNo = srcMasNo;
    }

    public String getCustCode() {
        return custCode;
    }

    public void setCustCode(String custCode) {
        this.custCode = custCode;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getMasCode() {
        return masCode;
    }

    public void setMasCode(String masCode) {
        this.masCode = masCode;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<OrderItemListBean> getOrderItemList() {
        return orderItemList;
    }

    public void setOrderItemList(List<OrderItemListBean> orderItemList) {
        this.orderItemList = orderItemList;
    }

}
