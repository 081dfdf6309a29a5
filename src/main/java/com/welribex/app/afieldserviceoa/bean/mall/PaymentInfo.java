/*
 * Gson model of one payment option: code, name, sort order, active and default flags, and the
 * delivery, self-collect and dispatch values described in the sample below.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.google.gson.annotations.SerializedName;
import com.welribex.app.afieldserviceoa.bean.BaseInfo;

public class PaymentInfo extends BaseInfo {

    /**
     * Static fields are skipped by Gson, so these codes are never read from or written to the
     * JSON.
     */
    public static String STMCODE_OFFLINE = "4028b8814617694e0146176978250000";// payment: 门店付款
    public static String STMCODE_ONLINE = "4028b88146176a290146176a8ebc0000";// 在线付款
    public static String STMCODE_SELF = "4028b88146176ae90146176b256c0000";// 到门店自取
    /*
    {
    "stmCode": "付款方式代码",
    "delivery": "是否支持物流配送功能",
    "selfcollect": "是否支持物流自取功能",
    "dispatch": "是否支持物流派单功能"
  }
    */

    @SerializedName("sortNo")
    public int sortNo;
    @SerializedName("stmCode")
    public String stmCode;
    @SerializedName("stmName")
    public String stmName;
    public CreateDateInfo createDate;
    @SerializedName("orgNo")
    public int orgNo;
    @SerializedName("activeFlg")
    public String activeFlg;
    @SerializedName("description")
    public String description;
    @SerializedName("defFlg")
    public String defFlg;
    public String delivery;
    /**
     * Starts as an empty string, so it stays non-null when selfcollect is missing, unlike delivery
     * and dispatch.
     */
    public String selfcollect = "";
    public String dispatch;

}
