/*
 * Gson model for one coupon on an order: its cpName text and its cpValue parsed as a double.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.google.gson.annotations.SerializedName;
import com.welribex.app.afieldserviceoa.bean.BaseInfo;

public class OrderCouponInfo extends BaseInfo {

    @SerializedName("cpName")
    public String cpName;
    @SerializedName("cpValue")
    public double cpValue;


}
