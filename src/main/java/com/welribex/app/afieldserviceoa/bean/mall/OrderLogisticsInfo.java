/*
 * Gson model of one logistics step: its ACTION_DATE kept as a string and its DESCRIPTION text.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.google.gson.annotations.SerializedName;
import com.welribex.app.afieldserviceoa.bean.BaseInfo;

public class OrderLogisticsInfo extends BaseInfo {

    @SerializedName("ACTION_DATE")
    public String actionDate;
    @SerializedName("DESCRIPTION")
    public String description;

}
