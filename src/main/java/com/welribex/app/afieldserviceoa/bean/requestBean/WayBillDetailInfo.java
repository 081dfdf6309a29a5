package com.welribex.app.afieldserviceoa.bean.requestBean;

import com.google.gson.annotations.SerializedName;
import com.welribex.app.afieldserviceoa.bean.BaseInfo;

/**
 * Waybill detail read by Gson from upper-case JSON keys: sender and receiver contacts, addresses
 * and coordinates, plus the goods name, quantity and unit. Coordinates are Strings and must be
 * parsed before any map or distance use.
 */
public class WayBillDetailInfo extends BaseInfo {


    @SerializedName("SENDER_MOBILE")
    public String fromTel;
    @SerializedName("RECEIVER_MOBILE")
    public String toTel;
    @SerializedName("TRANS_STATUS")
    public String transStatus;
    @SerializedName("RECEIVER_ADDRESS")
    public String toAd;
    @SerializedName("RECEIVER_NAME")
    public String toName;
    @SerializedName("SENDER_NAME")
    public String fromName;
    @SerializedName("TRANS_NO")
    public String transNo;
    @SerializedName("SENDER_ADDRESS")
    public String fromAd;
    @SerializedName("STK_NAME")
    public String stkName;
    @SerializedName("STK_QTY")
    public String qty;
    @SerializedName("STK_UOM")
    public String uom;
    /**
     * Receiver coordinates use toLatitude and toLongitude, while sender ones use sendLatitude and
     * sendLogitude, so the two pairs do not share one naming pattern.
     */
    @SerializedName("RECEIVER_LATITUDE")
    public String toLatitude;
    @SerializedName("RECEIVER_LONGITUDE")
    public String toLongitude;

    @SerializedName("SENDER_LATITUDE")
    public String sendLatitude;
    @SerializedName("SENDER_LONGITUDE")
    public String sendLogitude;
}
