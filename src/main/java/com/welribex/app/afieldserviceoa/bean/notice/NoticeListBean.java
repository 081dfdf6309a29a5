/*
 * One entry of a notice list read by Gson from JSON, with the nested "content" object parsed into
 * NoticeContent; both types are Serializable, so an entry can be passed on whole.
 */
package com.welribex.app.afieldserviceoa.bean.notice;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NoticeListBean implements Serializable {

    @SerializedName("title")
    public String title;
    @SerializedName("timeFormat")
    public String timeFormat;
    @SerializedName("content")
    public NoticeContent content;
    @SerializedName("isRead")
    public String isRead;
    /**
     * id is a primitive int, so an entry whose JSON lacks "id" reads as 0 rather than null.
     */
    @SerializedName("id")
    public int id;
    @SerializedName("userNo")
    public String userNo;
    @SerializedName("time")
    public String time;
    @SerializedName("type")
    public String type;
}
