/*
 * Serializable shop record whose fields and accessors keep upper-case names such as getSHOP_CODE,
 * with one plain getter and setter per field and no checks on what is set.
 */
package com.welribex.app.afieldserviceoa.bean;

import java.io.Serializable;

public class CustomerShopItem implements Serializable{
    /**
     * An int, so 0 stands for a code that was never set.
     */
    private int SHOP_CODE;
    private String SHOP_IMAGE;
    /**
     * Starts as an empty string, unlike the other String fields, which start null.
     */
    private String DISTANCE = "";
    //配送员标识
    private String SALESMEN_FLG;
    //详细地址
    private String ADDRESS;
    //区域Id
    private int AREA_ID;
    //门店状态
    private String STATUS;
    //CRM图片
    private String CRMPIC;
    //采购商标识
    private String PURCHASER_FLG;
    //我的门店标识
    private String IS_MY_SHOP;
    //手机号码
    private String MOBILE;
    //第三方物流标识
    private String LOGISTICS_PROVIDER_FLG;
    //座机号码
    private String TEL;
    //订单信息
    private String ORDERINFOR;
    //门店名称
    private String SHOP_NAME;
    //门店类型
    private String SHOP_TYPE;
    //门店负责人
    private String SHOP_OWNER;
    //tab标识
    private String whichTab;

    /**
     * Returns 0 until setSHOP_CODE is called.
     */
    public int getSHOP_CODE() {
        return SHOP_CODE;
    }

    public void setSHOP_CODE(int SHOP_CODE) {
        this.SHOP_CODE = SHOP_CODE;
    }

    public String getSHOP_IMAGE() {
        return SHOP_IMAGE;
    }

    public void setSHOP_IMAGE(String SHOP_IMAGE) {
        this.SHOP_IMAGE = SHOP_IMAGE;
    }

    /**
     * Gives "" rather than null until a value is set.
     */
    public String getDISTANCE() {
        return DISTANCE;
    }

    /**
     * Passing null here replaces the empty-string default.
     */
    public void setDISTANCE(String DISTANCE) {
        this.DISTANCE = DISTANCE;
    }

    public String getSALESMEN_FLG() {
        return SALESMEN_FLG;
    }

    public void setSALESMEN_FLG(String SALESMEN_FLG) {
        this.SALESMEN_FLG = SALESMEN_FLG;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public void setADDRESS(String ADDRESS) {
        this.ADDRESS = ADDRESS;
    }

    /**
     * Backed by an int field, so it returns 0 until set.
     */
    public int getAREA_ID() {
        return AREA_ID;
    }

    public void setAREA_ID(int AREA_ID) {
        this.AREA_ID = AREA_ID;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getCRMPIC() {
        return CRMPIC;
    }

    public void setCRMPIC(String CRMPIC) {
        this.CRMPIC = CRMPIC;
    }

    public String getPURCHASER_FLG() {
        return PURCHASER_FLG;
    }

    public void setPURCHASER_FLG(String PURCHASER_FLG) {
        this.PURCHASER_FLG = PURCHASER_FLG;
    }

    public String getIS_MY_SHOP() {
        return IS_MY_SHOP;
    }

    public void setIS_MY_SHOP(String IS_MY_SHOP) {
        this.IS_MY_SHOP = IS_MY_SHOP;
    }

    public String getMOBILE() {
        return MOBILE;
    }

    public void setMOBILE(String MOBILE) {
        this.MOBILE = MOBILE;
    }

    public String getLOGISTICS_PROVIDER_FLG() {
        return LOGISTICS_PROVIDER_FLG;
    }

    public void setLOGISTICS_PROVIDER_FLG(String LOGISTICS_PROVIDER_FLG) {
        this.LOGISTICS_PROVIDER_FLG = LOGISTICS_PROVIDER_FLG;
    }

    public String getTEL() {
        return TEL;
    }

    public void setTEL(String TEL) {
        this.TEL = TEL;
    }

    public String getORDERINFOR() {
        return ORDERINFOR;
    }

    public void setORDERINFOR(String ORDERINFOR) {
        this.ORDERINFOR = ORDERINFOR;
    }

    public String getSHOP_NAME() {
        return SHOP_NAME;
    }

    public void setSHOP_NAME(String SHOP_NAME) {
        this.SHOP_NAME = SHOP_NAME;
    }

    public String getSHOP_TYPE() {
        return SHOP_TYPE;
    }

    public void setSHOP_TYPE(String SHOP_TYPE) {
        this.SHOP_TYPE = SHOP_TYPE;
    }

    public String getSHOP_OWNER() {
        return SHOP_OWNER;
    }

    public void setSHOP_OWNER(String SHOP_OWNER) {
        this.SHOP_OWNER = SHOP_OWNER;
    }

    /**
     * Plain string; no fixed set of tab values is enforced here.
     */
    public String getWhichTab() {
        return whichTab;
    }

    public void setWhichTab(String whichTab) {
        this.whichTab = whichTab;
    }
}
