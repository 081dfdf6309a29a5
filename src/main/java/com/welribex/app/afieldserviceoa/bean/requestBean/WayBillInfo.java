package com.welribex.app.afieldserviceoa.bean.requestBean;

import com.google.gson.annotations.SerializedName;
import com.welribex.app.afieldserviceoa.bean.BaseInfo;

/**
 * Summary row of a waybill, read by Gson from upper-case keys, with status, both addresses,
 * creation date, item count and numbers.
 */
public class WayBillInfo extends BaseInfo {

    @SerializedName("TRANS_STATUS")
    public String transStatus;
    @SerializedName("RECEIVER_ADDRESS")
    public String toAdr;

    @SerializedName("SENDER_ADDRESS")
    public String fromAdr;

    @SerializedName("CREATE_DATE")
    public String createDate;

    /**
     * type carries no annotation and is set to 2 when an instance is constructed.
     */
    public int type = 2;

    /**
     * itemNum is an int, so a missing count reads as 0, not null.
     */
    @SerializedName("TRANS_ORDER_ITEM_NUM")
    public int itemNum;

    @SerializedName("PK_NO")
    public String pkNo;

    @SerializedName("TRANS_NO")
    public String transNo;


}
