/*
 * Same field layout as OutDepotPrintBean but bound to a different JSON shape: the line list comes
 * from "products", the outer stkName from "NAME", and each line's model and name from "STK_MODEL"
 * and "STK_NAME". The field names match, so code written against one reads alike for the other,
 * yet the types are unrelated and one cannot be passed where the other is expected.
 */
package com.welribex.app.afieldserviceoa.bean.print;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShowOutDepotPrintBean {

    @SerializedName("BASE_STK_C")
    public String baseStkc;
    @SerializedName("REMARK6")
    public String remark6;
    /**
     * The key here is "NAME", while OutDepotPrintBean takes stkName from "STK_NAME"; inside Modle
     * below, "STK_NAME" maps to name instead.
     */
    @SerializedName("NAME")
    public String stkName;
    @SerializedName("STOCK")
    public String stock;
    @SerializedName("URL_ADDR")
    public String urlAddr;
    @SerializedName("VENDOR_NAME")
    public String vendorName;
    @SerializedName("VENDOR_USER_NAME")
    public String vendorUserName;
    @SerializedName("VENDOR_USER_NO")
    public String vendorUserNo;
    @SerializedName("products")
    public List<Modle> mouldList;

    /**
     * A separate non-static inner class from OutDepotPrintBean.Modle, so lists of the two cannot
     * be mixed.
     */
    public class Modle {
        @SerializedName("BASE_STK_C")
        public String baseStkc;
        @SerializedName("STK_C")
        public String stkc;
        @SerializedName("RESALABLE_FLG")
        public String resalAbleFlg;
        @SerializedName("STK_QTY")
        public String stkQty;
        @SerializedName("UOM")
        public String uom;
        @SerializedName("PLU_CODE")
        public String pluCode;
        @SerializedName("STD_QTY")
        public String stdQty;
        @SerializedName("NET_PRICE")
        public String netPrice;
        @SerializedName("STK_MODEL")
        public String modle;
        @SerializedName("ACTUAL_QTY")
        public String actualQty;
        @SerializedName("NAME_EXTEND")
        public String nameExtend;
        @SerializedName("CP_MODE")
        public String cpMode;
        @SerializedName("STK_NAME")
        public String name;
    }
}
