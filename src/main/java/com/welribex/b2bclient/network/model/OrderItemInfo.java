/*
 * Holds one order line as public Gson-mapped fields with camelCase keys, plus an unannotated
 * isContent flag that starts as true.
 */
package com.welribex.b2bclient.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderItemInfo implements Serializable {
    /**
     * A Boolean wrapper set to true in each new instance. It has no annotation, so its key is its
     * own name, and it can be set to null.
     */
    public Boolean isContent = true;
    @SerializedName("stkName")
    public String stkName;
    @SerializedName("productThumbnail")
    public String productThumbnail;
    @SerializedName("netPrice")
    public String netPrice;
    @SerializedName("stkC")
    public String stkC;
    @SerializedName("commentFlg")
    public String commentFlg;
    @SerializedName("uomQty")
    public String uomQty;
}
