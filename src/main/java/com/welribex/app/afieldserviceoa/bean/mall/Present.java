/*
 * Gson model used as the element type of ProductDetailInfo.flist, with code, model, name, unit and
 * two quantities, all read as strings; ATP_QTY goes into appQty.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.google.gson.annotations.SerializedName;

public class Present {

    @SerializedName("STK_C")
    public String stkC;
    @SerializedName("MODEL")
    public String model;
    @SerializedName("STK_NAME")
    public String name;
    @SerializedName("UOM")
    public String uom;
    @SerializedName("ATP_QTY")
    public String appQty;
    @SerializedName("STK_QTY")
    public String stkQty;
}
