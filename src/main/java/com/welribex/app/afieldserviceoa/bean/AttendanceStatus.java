/*
 * Holds the work start and end times from SIGN_IN and SIGN_OUT as raw Strings.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 上下班时间
 */
public class AttendanceStatus extends BaseInfo {
    @SerializedName("SIGN_IN")
    public String signIn;// 上班时间
    @SerializedName("SIGN_OUT")
    public String signOut;// 下班时间
}
