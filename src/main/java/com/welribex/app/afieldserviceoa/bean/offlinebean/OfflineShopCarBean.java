/*
 * One type holds either a vendor header row or a goods row of the offline cart list, and
 * isChageItem tells them apart. Every value has a plain setter, so a list builder fills only what
 * its kind of row shows. Unset text stays null, pkNo stays 0 and chageItem stays false, so a bean
 * not marked otherwise counts as a goods row.
 */
package com.welribex.app.afieldserviceoa.bean.offlinebean;

import java.io.Serializable;

/**
 * 离线购物车列表的一行: chageItem 为 true 时是商家标题行, 否则是商品行
 */
public class OfflineShopCarBean implements Serializable {

    private String vendorId;
    private String vendorName;
    private String custcode;
    /**
     * 订单明细表的 PK_NO
     */
    private int pkNo;
    private String remarker;
    /**
     * Defaults to false, so a header row must be marked with setChageItem(true), or it counts as a
     * goods row.
     */
    private boolean chageItem;
    private String goodsName;
    private String goodsModel;
    /**
     * Count and price are text; multiplying "2" by "3.5" needs both parsed first, giving 7.0.
     */
    private String goodsNumber;
    private String goodsPrice;

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getCustcode() {
        return custcode;
    }

    public void setCustcode(String custcode) {
        this.custcode = custcode;
    }

    public int getPkNo() {
        return pkNo;
    }

    public void setPkNo(int pkNo) {
        this.pkNo = pkNo;
    }

    public String getRemarker() {
        return remarker;
    }

    public void setRemarker(String remarker) {
        this.remarker = remarker;
    }

    public boolean isChageItem() {
        return chageItem;
    }

    public void setChageItem(boolean chageItem) {
        this.chageItem = chageItem;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsModel() {
        return goodsModel;
    }

    public void setGoodsModel(String goodsModel) {
        this.goodsModel = goodsModel;
    }

    public String getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsNumber(String goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }
}
