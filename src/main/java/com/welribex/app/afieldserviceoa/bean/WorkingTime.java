/*
 * Attendance rules for one merchant, mapped by Gson from upper-case keys. Working hours, absence
 * durations and the sign-in limits are all kept as raw strings.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Nothing here fixes the time format, so parse these strings before comparing them, and expect
 * null for absent keys.
 */
public class WorkingTime extends BaseInfo{
    /**
     * 主键
     */
    @SerializedName("PK_NO")
    public String pkNo;
    /**
     * 创建时间
     */
    @SerializedName("CREATE_DATE")
    public String createDate;
    /**
     * 供应商编号
     */
    @SerializedName("MERCHANT_CODE")
    public String merchantCode;
    /**
     * 上班时间段起始时间
     */
    @SerializedName("WORK_TIME_BEGIN")
    public String workTimeBegin;
    /**
     * 上班时间段结束时间
     */
    @SerializedName("WORK_TIME_END")
    public String workTimeEnd;
    /**
     * 半天旷工时长
     */
    @SerializedName("HALF_DAY_ABSENTEEISM")
    public String halfDayAbsenteeism;
    /**
     * 全天旷工时长
     */
    @SerializedName("ALL_DAY_ABSENTEEISM")
    public String allDayAbsenteeism;

    /**
     * 最早签到时间
     */
    @SerializedName("EARLIEST_SIGN_TIME")
    public String earliestSignTime;

    /**
     * 最晚退出时间
     */
    @SerializedName("LATEST_SIGN_TIME")
    public String latestSignTime;
}
