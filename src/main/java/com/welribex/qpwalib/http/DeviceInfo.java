/*
 * Serializable holder for three device strings, filled by Gson from the IMEI, OS and OSV keys.
 */
package com.welribex.qpwalib.http;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeviceInfo implements Serializable {

    @SerializedName("IMEI")
    public String imei;

    @SerializedName("OS")
    public String os;

    @SerializedName("OSV")
    public String osv;
}
