/*
 * One period's figures, read by Gson from upper-case JSON keys; every value stays a String, so
 * callers must parse the numbers themselves.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 业績(大额记录)
 */
public class AchievementItem extends BaseInfo {
    @SerializedName("AMT")
    public String sellNum;// 销售额
    @SerializedName("RANK")
    public String rankingNum;// 排名
    @SerializedName("ORDER_QTY")
    public String order_num;// 订单数
    @SerializedName("QTY")
    public String customerNum;// 客户数

}
