package com.welribex.app.afieldserviceoa.bean.requestBean;

import com.google.gson.annotations.SerializedName;

/**
 * Carries one value, read from the JSON key "CHECK_WAY" into mCheckWay.
 */
public class CashCheckPayWayBean {



    @SerializedName("CHECK_WAY")
    public String mCheckWay;
}
