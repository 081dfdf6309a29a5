/*
 * Holds the payload of a notice, filled by Gson from JSON keys matching each annotation; every
 * field, isAccepted and phone included, is kept as a String, so callers compare text rather than
 * booleans or numbers.
 */
package com.welribex.app.afieldserviceoa.bean.notice;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NoticeContent implements Serializable {

    @SerializedName("area")
    public String area;
    @SerializedName("time")
    public String time;
    @SerializedName("applicantName")
    public String applicantName;
    @SerializedName("reciverId")
    public String reciverId;
    @SerializedName("applicantId")
    public String applicantId;
    @SerializedName("type")
    public String type;
    @SerializedName("isAccepted")
    public String isAccepted;
    @SerializedName("phone")
    public String phone;

}
