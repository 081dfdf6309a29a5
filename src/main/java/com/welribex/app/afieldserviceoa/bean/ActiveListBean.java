/*
 * Gson row for one activity list entry, with field names copied from the JSON keys. Every field is
 * kept as a String, including dates, price and SECONDS.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActiveListBean implements Serializable {
    @SerializedName("PK_NO")
    public String PK_NO;
    @SerializedName("MAS_NO")
    public String MAS_NO;
    @SerializedName("MAS_CODE")
    public String MAS_CODE;
    @SerializedName("LOW_PRICE")
    public String LOW_PRICE;
    @SerializedName("BEGIN_DATE")
    public String BEGIN_DATE;
    @SerializedName("END_TIME")
    public String END_TIME;
    @SerializedName("ACTIVITY_GROUP")
    public String ACTIVITY_GROUP;
    @SerializedName("SORT_NO")
    public String SORT_NO;
    @SerializedName("THUMBNAIL")
    public String THUMBNAIL;
    /**
     * SECONDS arrives as text, so parse it before any arithmetic, and expect null when the key is
     * absent.
     */
    @SerializedName("SECONDS")
    public String SECONDS;
    @SerializedName("REF_NO")
    public String REF_NO;
    @SerializedName("USER_NAME")
    public String USER_NAME;
    @SerializedName("VENDOR_CODE")
    public String VENDOR_CODE;
}
