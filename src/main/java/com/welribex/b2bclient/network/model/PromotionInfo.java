/*
 * Models a response whose data key maps to an empty ProductBean, next to the code, msg and oper
 * status fields. It also declares two inner bean types: PromotionInfo1 describes a promotion row
 * with a FREE_LIST of Giveaway items. PromotionInfo1's getAllPrice is the only method here that
 * computes a value.
 */
package com.welribex.b2bclient.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class PromotionInfo {
    public static class ProductBean{
    }

    /**
     * ProductBean declares no fields, so Gson keeps nothing from the data object's contents.
     * product is an empty instance when data is an object and null when data is absent or null.
     */
    @SerializedName("data")
    private ProductBean product;

    public ProductBean getProduct() {
        return product;
    }

    public void setProduct(ProductBean product) {
        this.product = product;
    }

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    private String oper;

    public String getOper() {
        return oper;
    }

    public void setOper(String oper) {
        this.oper = oper;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing PromotionInfo. The three
     * string constants are compile-time constants, which Java allows in an inner class, and as
     * static fields Gson does not read them from the response.
     */
    public class PromotionInfo1 implements Serializable {

        public static final String COMMBO = "WEBPROMC";
        public static final String PRESENTATION = "WEBPROMB";
        public static final String DISCOUNT = "WEBPROMA";

        public boolean isSelected = false;

        @SerializedName("KIT_PRICE")
        public String kitPrice;
        @SerializedName("KIT_LIST_PRICE")
        public String kitListPrice;
        @SerializedName("ITEM_PK_NO")
        public String itemPkNo;
        @SerializedName("ATP_QTY")
        public int atpQty;
        @SerializedName("FREE_LIST")
        public List<Giveaway> list;
        @SerializedName("MAS_PK_NO")
        public String masPkNo;
        @SerializedName("KIT_UOM_QTY")
        public int kitUomQty;
        @SerializedName("SINGLE_CUST_QTY")
        public int singleCustQty;
        /**
         * A boxed Double, so a missing PR_PRICE reads as null rather than 0.0, and unboxing it in
         * arithmetic then throws NullPointerException.
         */
        @SerializedName("PR_PRICE")
        public Double prPrice;
        @SerializedName("REF_NO")
        public String name;
        @SerializedName("MAS_CART_ID")
        public String masCartId;
        @SerializedName("BASE_QTY")
        public int baseQty;
        @SerializedName("STK_C")
        public String stkc;
        @SerializedName("MAS_CODE")
        public String masCode;

        /**
         * Multiplies the decimal kitPrice text by kitUomQty exactly, keeping kitPrice's scale, so
         * "12.50" times 3 gives 37.50. A null kitPrice throws NullPointerException, and text that
         * is not a decimal number throws NumberFormatException.
         */
        public BigDecimal getAllPrice() {
            return new BigDecimal(kitPrice).multiply(new BigDecimal(kitUomQty));
        }

    }

    /**
     * The same fourteen keys as ProductsInfo's Giveaway, but declared here as an inner class, so
     * the two types are unrelated.
     */
    public class Giveaway implements Serializable {
        @SerializedName("STK_C")
        public String stkC;
        @SerializedName("MODEL")
        public String model;
        @SerializedName("ITEM_PK_NO")
        public String itemPkNo;
        @SerializedName("EP_FLG")
        public String epFlg;
        @SerializedName("PK_NO")
        public String pkNo;
        @SerializedName("STK_QTY")
        public int stkQty;
        @SerializedName("MAS_PK_NO")
        public String masPkNo;
        @SerializedName("LIST_PRICE")
        public String listPrice;
        @SerializedName("STK_NAME")
        public String name;
        @SerializedName("PROM_PRICE")
        public String prom_Price;
        @SerializedName("URL_ADDR")
        public String urlAddr;
        @SerializedName("UOM")
        public String uom;
        @SerializedName("BASE_QTY")
        public String baseQty;
        @SerializedName("ATP_QTY")
        public String atpQty;
    }
}
