/*
 * One goods line on a sorting bill, mapped by Gson. Every quantity, including box, loose and total
 * counts, is kept as a string.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

public class SorterSortingGoodsInfo extends BaseInfo {
    /**
     * Fixes the Java serialization version for this class.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("PK_NO")
    public String pkNo;
    @SerializedName("STK_C")
    public String stkC;//商品ID
    @SerializedName("NAME")
    public String name;
    /**
     * Box and loose quantities are strings, so parse them before comparing or summing them with
     * stkQty.
     */
    @SerializedName("QTY1")
    public String qty1;//箱数量
    @SerializedName("QTY2")
    public String qty2;//散数量
    @SerializedName("STK_MODEL")
    public String stkModel;//规格
    @SerializedName("STK_QTY")
    public String stkQty;//商品总量
    @SerializedName("PLU_C")
    public String pluC;
    @SerializedName("URL_ADDR")
    public String urlAddr;
    @SerializedName("CP_MODE")
    public String cpMode;
    /**
     * This reads the same JSON key, MAS_PK_NO, that SorterGoodsItemInfo maps to orderId.
     */
    @SerializedName("MAS_PK_NO")
    public String masPkNo;
}
