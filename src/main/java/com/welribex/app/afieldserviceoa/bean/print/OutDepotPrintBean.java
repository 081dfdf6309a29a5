/*
 * Data for printing a stock issue, read by Gson from upper-case JSON keys, with header fields on
 * the outer object and one Modle per line under "MODLE_LIST". Every value, quantities and prices
 * included, arrives as a String, so any arithmetic has to parse it first.
 */
package com.welribex.app.afieldserviceoa.bean.print;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OutDepotPrintBean {

    @SerializedName("BASE_STK_C")
    public String baseStkc;
    @SerializedName("REMARK6")
    public String remark6;
    @SerializedName("STK_NAME")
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
    @SerializedName("MODLE_LIST")
    public List<Modle> mouldList;

    /**
     * Modle is a non-static inner class, so code outside this type needs an OutDepotPrintBean
     * instance to create one with new.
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
        /**
         * The model text comes from the key "MODLE"; ShowOutDepotPrintBean fills its field of the
         * same name from "STK_MODEL".
         */
        @SerializedName("MODLE")
        public String modle;
        /**
         * Actual and standard quantities are separate Strings; comparing them needs both parsed to
         * numbers.
         */
        @SerializedName("ACTUAL_QTY")
        public String actualQty;
        @SerializedName("NAME_EXTEND")
        public String nameExtend;
        @SerializedName("CP_MODE")
        public String cpMode;
        @SerializedName("NAME")
        public String name;
    }
}
