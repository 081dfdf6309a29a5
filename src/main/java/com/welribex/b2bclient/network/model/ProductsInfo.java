/*
 * Models a product-list response whose payload is one list of product beans, each with its unit
 * options and attached Giveaway items, beside the code, msg and oper status fields. Gson's
 * @SerializedName ties each annotated field to a server key, so Java names and JSON keys differ
 * freely. Every nested bean implements Serializable, so a product can be serialized together with
 * its units and gifts. buyCount and isCurnt have no annotation, so they are set only when the
 * response has keys spelled exactly that way; otherwise they keep their initial values.
 */
package com.welribex.b2bclient.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProductsInfo {

    private DataBean data;
    private int code;
    private String msg;
    private String oper;

    @Override
    public String toString() {
        return "ResultBean{" +
                "data=" + data +
                ", code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", oper='" + oper + '\'' +
                '}';
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getOper() {
        return oper;
    }

    public void setOper(String oper) {
        this.oper = oper;
    }

    public static class DataBean {
        /**
         * Gson writes products by reflection on the field under the key products, so the getter
         * and setter are not involved in parsing.
         */
        private List<ProductBean> products;

        public List<ProductBean> getProducts() {
            return products;
        }

        public void setProduct(List<ProductBean> products) {
            this.products = products;
        }

        /**
         * Prices are doubles and stock is a float, while singleCustQty and baseQty stay strings
         * the caller must parse. A missing key leaves the doubles at 0.0 and the strings null.
         */
        public static class ProductBean implements Serializable{
            @SerializedName("pluC")
            public String code;
            @SerializedName("STK_NAME_EXT")
            public String exp;
            @SerializedName("suppName")
            public String serveice;
            @SerializedName("SINGLE_CUST_QTY")
            public String singleCustQty;
            @SerializedName("BASE_QTY")
            public String baseQty;
            @SerializedName("MODLE")
            public String modle;
            @SerializedName("listPrice")
            public double oldPrice;
            @SerializedName("ATP_QTY")
            public float goodsNum;
            @SerializedName("netPrice")
            public double price;

            @SerializedName("description")
            public String infomation;
            @SerializedName("name")
            public String shopName;
            @SerializedName("REF_NO")
            public String refNo;
            @SerializedName("urlAddr")
            public String urls;
            @SerializedName("ULIST")
            public List<GoodsUnit> unit;
            @SerializedName("stkC")
            public String shopNum;
            @SerializedName("FLIST")
            public List<Giveaway> list;

            /**
             * Starts at 1 because Gson builds ProductBean through its implicit no-argument
             * constructor, which runs this initializer. A key named buyCount in the response
             * overwrites it.
             */
            public int buyCount = 1;

            /**
             * stcId comes from STK_C and stcName from PACK_UOM. isCurnt stays false on each parsed
             * unit unless the response has a key spelled isCurnt.
             */
            public static class GoodsUnit implements Serializable{
                @SerializedName("STK_C")
                public String stcId;
                @SerializedName("PACK_UOM")
                public String stcName;

                public boolean isCurnt;
            }

            /**
             * Every value except stkQty is a string, so listPrice and prom_Price keep the server's
             * exact text and need parsing before arithmetic. PromotionInfo's Giveaway maps the
             * same fourteen keys to a separate type.
             */
            public static class Giveaway implements Serializable {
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
                @SerializedName("URL_ADDR")
                public String urlAddr;
                @SerializedName("UOM")
                public String uom;
                @SerializedName("BASE_QTY")
                public String baseQty;
                @SerializedName("ATP_QTY")
                public String atpQty;
                @SerializedName("PROM_PRICE")
                public String prom_Price;
            }
        }
    }
}
