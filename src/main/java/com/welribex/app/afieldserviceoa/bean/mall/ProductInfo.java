/*
 * Gson model of a product row with codes, names, prices and quantities as strings, plus
 * unannotated check, change and count fields.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.google.gson.annotations.SerializedName;
import com.welribex.app.afieldserviceoa.bean.BaseInfo;

public class ProductInfo extends BaseInfo {

    public boolean isCheck;
    public boolean isChange;
    public int buyCount = 1;
    public int count = 1;

    @SerializedName("PLU_C")
    public String pluC;
    @SerializedName("STK_C")
    public String stkC;
    @SerializedName("STK_MODEL")
    public String stkModel;
    @SerializedName("STK_NAME_EXT")
    public String stkNameExt;
    @SerializedName("SOURCE")
    public String source;     //价格来源,来源包括：  B2 — B2B ， ERP – SAP ， TP – 三方
    @SerializedName("UOM")
    public String uom;
    @SerializedName("NET_PRICE")
    public String netPrice;
    @SerializedName("LIST_PRICE")
    public String listPrice;//吊牌价
    @SerializedName("URL_ADDR")
    public String imgUrl;
    @SerializedName("ATP_QTY")
    public String goodsNum;
    @SerializedName("CP_MODE")
    public String cpMode;
    @SerializedName("MODLE")
    public String modle;
    @SerializedName("NAME")
    public String name;
    @SerializedName("PK_NO")
    public String pkNo;
    @SerializedName("CARTPKNO")
    public String cartPkNo;
    @SerializedName("VENDOR_USER_NAME")
    public String vendorUserName;
    @SerializedName("QTY1")
    public String qty1;
    @SerializedName("QTY2")
    public String qty2;
    @SerializedName("DETACH_QTY")
    public String detachQty;
    /**
     * num defaults to 1 and keeps that value when STK_QTY is absent; any STK_QTY value replaces
     * it, so 3 makes num 3.
     */
    @SerializedName("STK_QTY")
    public int num = 1;
    /**
     * Also defaults to 1, and matches the JSON key backNum.
     */
    public int backNum = 1;     //退赠数量

    //赠品信息
    @SerializedName("REF_PK_NO")
    public String refPkno;
}
