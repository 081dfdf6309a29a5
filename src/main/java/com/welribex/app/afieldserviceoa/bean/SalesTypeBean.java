/*
 * Holds one sales type parsed by Gson, plus a local selection flag that starts unchecked.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

public class SalesTypeBean {

    @SerializedName("PK_NO")
    public String pkno;
    @SerializedName("TYPE_NAME")
    public String typeName;
    public boolean isChecked = false;

}
