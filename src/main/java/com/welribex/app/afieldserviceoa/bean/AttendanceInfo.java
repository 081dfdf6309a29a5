/*
 * One attendance list row from Gson. The ROWNUM_ key keeps its trailing underscore, and every
 * value, rownum included, is a String.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 考勤列表
 */
public class AttendanceInfo extends BaseInfo {
    @SerializedName("SIGN_DATE")
    public String signDate;// 考勤日期
    @SerializedName("ROWNUM_")
    public String rownum;// 当月第几天
    @SerializedName("USER_NO")
    public String userId;// 员工编号
    @SerializedName("USER_NAME")
    public String userName;//员工姓名
    @SerializedName("SIGNIN_TIME")
    public String signinTime;// 签到时间
    @SerializedName("SIGNOUT_TIME")
    public String signoutTime;// 签退时间
}
