/*
 * An order to sort, with counts, route, area and customer mapped by Gson. It also holds an
 * unmapped item list and a selection flag.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;
import com.welribex.app.afieldserviceoa.bean.mall.OrderItemInfo;

import java.util.List;

/**
 * 分拣
 *
 */
public class SorterOrderInfo extends BaseInfo{
    @SerializedName("PK_NO")
    public String orderId;
    @SerializedName("MAS_NO")
    public String orderNum;
    /**
     * QTY and QTY1 are ints; a missing key gives 0, and non-numeric text fails the parse.
     */
    @SerializedName("QTY")
    public int qty;
    @SerializedName("QTY1")
    public int qty1;
    @SerializedName("ROUTE_NAME")
    public String route;
    @SerializedName("ROUTE_CODE")
    public String routeCode;
    @SerializedName("AREA_NAME")
    public String areaName;
    @SerializedName("CUST_NAME")
    public String custName;
    @SerializedName("TRUCK_FLG")
    public String truckFlg;
    
    /**
     * Without an annotation, the items list matches only a JSON key named "list", and it stays
     * null otherwise.
     */
    public List<OrderItemInfo>list;
    public boolean isCheck;
}
