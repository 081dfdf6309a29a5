/*
 * Holds one int count read from the JSON key orderCount.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

public class OrderCountInfo extends BaseInfo {


    //待收货订单数量
    @SerializedName("orderCount")
    public int orderCount;

}
