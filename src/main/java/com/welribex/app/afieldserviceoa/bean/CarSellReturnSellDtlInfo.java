/*
 * Return detail with two quantity totals and per-line GoodsDetail entries from the item array.
 * Ints read as 0 and doubles as 0.0 when their keys are missing.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarSellReturnSellDtlInfo {


    @SerializedName("totalStkQty")
    public int totalStkQty;

    @SerializedName("totalDetachQty")
    public int totalDetachQty;

    @SerializedName("item")
    public List<GoodsDetail> list;

    /**
     * Each line carries its own quantities, prices and amount; the totals above come from the
     * server and are not summed here.
     */
    public class GoodsDetail {
        @SerializedName("stkQty")
        public int stkQty;
        @SerializedName("detachQty")
        public int detachQty;
        @SerializedName("modle")
        public String modle;
        @SerializedName("netPrice")
        public double netPrice;
        @SerializedName("detachPrice")
        public double detachPrice;
        @SerializedName("amount")
        public double amount;
        @SerializedName("stkName")
        public String stkName;
    }
}
