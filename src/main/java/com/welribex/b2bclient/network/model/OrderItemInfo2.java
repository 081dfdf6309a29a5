/*
 * Holds one order line as public fields that Gson @SerializedName maps to uppercase keys, plus a
 * list of SpecValue entries; OrderDetailInfo.OrderBean.orderItem is a list of these. All of the
 * line's values are Strings, while SpecValue carries two int ids beside its strings.
 */
package com.welribex.b2bclient.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderItemInfo2 implements Serializable {
    @SerializedName("STK_NAME")
    public String stkName;
    @SerializedName("PRODUCT_THUMBNAIL")
    public String productThumbnail;
    /**
     * Both netPrice and uomQty are text, so a line total needs both parsed, e.g. "12.50" and "3"
     * give 37.5.
     */
    @SerializedName("NET_PRICE")
    public String netPrice;
    @SerializedName("STK_C")
    public String stkC;
    @SerializedName("UOM")
    public String uom;
    @SerializedName("UOM_QTY")
    public String uomQty;

    /**
     * The key SPEC_VALUE maps to this list, while inside SpecValue the same name is a String
     * field. The list is null when the key is absent.
     */
    @SerializedName("SPEC_VALUE")
    public List<SpecValue> specValues;


    /**
     * Uses private unannotated fields, so a field-based mapper reads keys equal to the field
     * names. Both int ids default to 0 when missing.
     */
    public static class SpecValue implements Serializable {
        private String SPEC_VALUE;
        private String SPEC_NAME;
        private String STK_C;
        private int SPEC_VALUE_ID;
        private int SPEC_ID;

        public String getSPEC_VALUE() {
            return SPEC_VALUE;
        }

        public void setSPEC_VALUE(String SPEC_VALUE) {
            this.SPEC_VALUE = SPEC_VALUE;
        }

        public String getSPEC_NAME() {
            return SPEC_NAME;
        }

        public void setSPEC_NAME(String SPEC_NAME) {
            this.SPEC_NAME = SPEC_NAME;
        }

        public String getSTK_C() {
            return STK_C;
        }

        public void setSTK_C(String STK_C) {
            this.STK_C = STK_C;
        }

        public int getSPEC_VALUE_ID() {
            return SPEC_VALUE_ID;
        }

        public void setSPEC_VALUE_ID(int SPEC_VALUE_ID) {
            this.SPEC_VALUE_ID = SPEC_VALUE_ID;
        }

        public int getSPEC_ID() {
            return SPEC_ID;
        }

        public void setSPEC_ID(int SPEC_ID) {
            this.SPEC_ID = SPEC_ID;
        }
    }
}
