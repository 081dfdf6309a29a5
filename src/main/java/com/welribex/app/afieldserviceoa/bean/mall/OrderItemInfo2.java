/*
 * Gson model of one order line with camelCase JSON keys, keeping price and quantity as strings.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.google.gson.annotations.SerializedName;
import com.welribex.app.afieldserviceoa.bean.BaseInfo;

public class OrderItemInfo2 extends BaseInfo{


    /**
     * Fixes the Java serialization version id, so stored instances stay readable after compatible
     * field changes.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("stkName")
    public String stkName;

    @SerializedName("productThumbnail")
    public String productThumbnail;
    @SerializedName("stkC")
    public String stkC;
    @SerializedName("netPrice")
    public String netPrice;
    @SerializedName("uomQty")
    public String uomQty;
}
