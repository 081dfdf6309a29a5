/*
 * Serializable shop row of twelve String fields, each annotated with the same upper-case name it
 * already has, so Gson uses those keys unchanged. It has the same fields as HomeShopInfoBean,
 * minus the menu list and the isShowMenu flag.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeShopListBean implements Serializable {
//店铺列表
    @SerializedName("SHOP_CODE")
    public String SHOP_CODE;
    @SerializedName("SHOP_IMAGE")
    public String SHOP_IMAGE;
    @SerializedName("SHOP_NAME")
    public String SHOP_NAME;
    @SerializedName("SHOP_OWNER")
    public String SHOP_OWNER;
    @SerializedName("CRMPIC")
    public String CRMPIC;
    @SerializedName("TEL")
    public String TEL;
    @SerializedName("ADDRESS")
    public String ADDRESS;
    @SerializedName("MOBILE")
    public String MOBILE;
    @SerializedName("AREA_ID")
    public String AREA_ID;
    @SerializedName("ON_ACCOUNT_FLG")
    public String ON_ACCOUNT_FLG;
    @SerializedName("DISTANCE")
    public String DISTANCE;
    @SerializedName("ORDERINFOR")
    public String ORDERINFOR;



}
