/*
 * Gson row for a promotion sub-rule keyed by its master and own PK numbers; baseQty is an int that
 * reads as 0 when missing, while discNum and freeQty stay Strings.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActivePromsubsBean implements Serializable {
    @SerializedName("masPkNo")
    public String masPkNo;
    @SerializedName("pkNo")
    public String pkNo;
    @SerializedName("baseQty")
    public int baseQty;
    @SerializedName("discNum")
    public String discNum;
    @SerializedName("freeQty")
    public String freeQty;
}
