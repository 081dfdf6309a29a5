/*
 * Gson wrapper whose order array becomes orderList, a list of OrderInfo entries, left null when
 * absent.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.google.gson.annotations.SerializedName;
import com.welribex.app.afieldserviceoa.bean.BaseInfo;

import java.util.List;

public class OrderListInfo extends BaseInfo {

    @SerializedName("order")
    public List<OrderInfo> orderList;


}
