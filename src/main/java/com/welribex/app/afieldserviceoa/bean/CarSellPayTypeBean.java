/*
 * Payment options for a car sale as read by Gson: account flags and balance at the top level, and
 * one TypeList per channel in payTypeList. Every value, flags and amounts included, is a String.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarSellPayTypeBean {
    @SerializedName("payAble")
    public String payAble;//是否都能添加
    /**
     * Compare it as text to "-1", "0" or "1"; the note maps these to not activated, not yet topped
     * up, and topped up.
     */
    @SerializedName("hasWlCard")
    public String hasWlCard;//是否可充值android框框，-1没激活，0未充值(可以激活),1已充值
    @SerializedName("wlBalance")
    public String wlBalance;
    @SerializedName("payTypeList")
    public List<TypeList> payTypeList;


    /**
     * One payment channel's settings. LIMIT_AMOUNT and the level and road numbers arrive as text
     * and need parsing before any math.
     */
    public class TypeList {
        @SerializedName("CHANNEL_ID")
        public String channelId;
        @SerializedName("CHANNEL_NAME")
        public String channelName;
        @SerializedName("ISGREY")
        public String isGrey;
        @SerializedName("CLIENT_NAME")
        public String clientName;
        @SerializedName("PLATFORM")
        public String platForm;
        @SerializedName("IS_ENABLE")
        public String isEnable;
        @SerializedName("ROAD_NUM")
        public String roadNum;
        @SerializedName("LIMIT_AMOUNT")
        public String limitAmount;
        @SerializedName("LEVEL_NUM")
        public String levNum;
        @SerializedName("IS_OPENWARN")
        public String isOpenWarn;
        @SerializedName("PAYCHANNEL_NO")
        public String payChannelNo;
    }
}
