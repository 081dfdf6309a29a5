/*
 * A sorting bill header mapped by Gson. It covers the picker, the logistics user, the vehicle, the
 * route and the warehouse, plus counts, a selection flag and an unmapped goods list.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SorterSortingBillInfo extends BaseInfo {

    @SerializedName("PK_NO")
    public String pkNo;
    @SerializedName("CREATE_DATE")
    public String createDate;
    public String masNo;
    @SerializedName("STATUS_FLG")
    public String statusFlg;

    @SerializedName("PICK_USER_NO")
    public String pickUserNo;
    @SerializedName("PICK_NAME")
    public String pickName;//分拣员名称
    @SerializedName("PICK_CODE")
    public String pickCode;//分拣员code

    @SerializedName("LOGISTIC_CODE")
    public String logisticCode;
    @SerializedName("LOGISTIC_NAME")
    public String logisticName;
    @SerializedName("LOGISTIC_USER_NO")
    public String logisticUserNo;

    @SerializedName("CAR_CODE")
    public String carCode;//配送车辆车牌号
    @SerializedName("ROUTE_CODE")
    public String routeCode;
    @SerializedName("ROUTE_NAME")
    public String routeName;//线路名称
    @SerializedName("WH_C")
    public String whC;
    @SerializedName("SOURCE_TYPE")
    public String sourceType;//处理类别
    @SerializedName("TYPEVALUE")
    public String typeValue;

    /**
     * The order count is an int, and a missing key gives 0. The item count stays a string and must
     * be parsed before any arithmetic.
     */
    @SerializedName("ORDERCOUNT")
    public int orderCount;//订单数量
    @SerializedName("ORDERITEMCOUNT")
    public String orderItemCount;//商品数量

    /**
     * The selection flag starts false and is not read from JSON.
     */
    public boolean isCheck;
    /**
     * The goods list has no key mapping and stays null unless JSON has "list" or code assigns it.
     */
    public List<SorterSortingGoodsInfo> list;
}
