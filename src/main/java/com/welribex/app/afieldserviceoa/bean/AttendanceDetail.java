/*
 * One day's sign-in and sign-out detail as read by Gson. Times, places and even longitude and
 * latitude are Strings, so the coordinates must be parsed before map use.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 考勤列表（未）
 */
public class AttendanceDetail extends BaseInfo {
    @SerializedName("SIGN_IN_TIME")
    public String signInTime;// 签到时间
    @SerializedName("LOCATION_IN")
    public String locationIn;// 签到地点
    @SerializedName("DESCRIPTION_IN")
    public String descriptionIn;// 签到描述
    @SerializedName("SIGN_OUT_TIME")
    public String signOutTime;// 签退时间
    @SerializedName("LOCATION_OUT")
    public String locationOut;// 签退地点
    @SerializedName("DESCRIPTION_OUT")
    public String descriptionOut;// 签退描述
    @SerializedName("LONGITUDE")
    public String lon;// 经度
    @SerializedName("LATITUDE")
    public String lat;// 纬度
}
