/*
 * Gson-mapped shop list row keyed by SHOP_ fields, with status, type, address and role flags kept
 * as strings and an unannotated isCheck selection flag.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

public class HelpShopList extends BaseInfo {


    @SerializedName("SHOP_CODE")
    public String shopId;

    @SerializedName("SHOP_NAME")
    public String name;

    @SerializedName("SHOP_OWNER")
    public String SHOP_OWNER;

    @SerializedName("SHOP_IMAGE")
    public String imgUrl;

    @SerializedName("STATUS")
    public String status;

    @SerializedName("IS_MY_SHOP")
    public String isMyShop;

    @SerializedName("SHOP_TYPE")
    public String type;

    @SerializedName("ADDRESS")
    public String address;

    @SerializedName("SALESMEN_FLG")
    public String salesmenFlg;//业务员标志(1-是、0-否)

    @SerializedName("LOGISTICS_PROVIDER_FLG")
    public String logisticsProviderFlg;//物流商标志(1-是、0-否)

    @SerializedName("PURCHASER_FLG")
    public String purchaserFlg;  //	采购员标志(1-是、0-否)

    public boolean isCheck;

    /**
     * Starts as an empty string, so it stays non-null when DISTANCE is absent from the JSON.
     */
    @SerializedName("DISTANCE")
    public String distance = "";//店铺距离


}
