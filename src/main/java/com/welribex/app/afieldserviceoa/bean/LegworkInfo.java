/*
 * Gson-mapped profile of mobile, status and areaId, with a nested BinderSuperInfo under
 * superiorMobile and a VendorAreaInfo list under areaList. areaId is read as an int.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LegworkInfo extends BaseInfo {
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("superiorMobile")
    public BinderSuperInfo superiorMobile;
    @SerializedName("status")
    public String status;
    @SerializedName("areaId")
    public int areaid;
    @SerializedName("areaList")
    public List<VendorAreaInfo> list;
}
