/*
 * Models a response whose payload pairs a product list with a CateBean list, next to the code, msg
 * and oper status fields. Each CateBean entry holds CAT2 and CAT3 id and name pairs. Every product
 * value, prices and ATP included, is kept as a String, so the server's text passes through
 * unchanged and any arithmetic needs parsing by the caller. Fields are private and spelled as the
 * server keys, the accessors only copy values, and both nested beans override toString so their
 * contents appear when printed.
 */
package com.welribex.b2bclient.network.model;

import java.io.Serializable;
import java.util.List;

public class ProductsUsualInfo {

    private DataBean data;
    private int code;
    private String msg;
    private String oper;

    /**
     * DataBean has no toString of its own, so data appears as a class name and hash. The
     * ProductBean and CateBean overrides show only when a list or bean is printed directly.
     */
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
         * The field is the singular product, read from the key product. ProductsInfo uses products
         * for its list, so the two payload types are not interchangeable.
         */
        private List<ProductBean> product;
        private List<CateBean> cate;

        public List<CateBean> getCate() {
            return cate;
        }

        public void setCate(List<CateBean> cate) {
            this.cate = cate;
        }


        public List<ProductBean> getProduct() {
            return product;
        }

        public void setProduct(List<ProductBean> product) {
            this.product = product;
        }

        /**
         * LIST_PRICE, NET_PRICE and ATP are Strings, so "12.50" keeps its trailing zero, and
         * Gson's string adapter reads a JSON number here as text. A missing key gives null, so new
         * BigDecimal(getNET_PRICE()) on such a bean throws NullPointerException.
         */
        public static class ProductBean implements Serializable{
            /**
             * Object, as in ProductsSaleInfo's DpvBean, so its runtime type follows the JSON
             * value. The toString below prints it without quotes.
             */
            private Object STK_NAME_EXT;
            private String NAME;
            private String STK_C;
            private String LIST_PRICE;
            private String ATP;
            private String URL_ADDR;
            private String MODLE;
            private String NET_PRICE;

            public Object getSTK_NAME_EXT() {
                return STK_NAME_EXT;
            }

            public void setSTK_NAME_EXT(Object STK_NAME_EXT) {
                this.STK_NAME_EXT = STK_NAME_EXT;
            }

            public String getNAME() {
                return NAME;
            }

            public void setNAME(String NAME) {
                this.NAME = NAME;
            }

            public String getSTK_C() {
                return STK_C;
            }

            public void setSTK_C(String STK_C) {
                this.STK_C = STK_C;
            }

            public String getLIST_PRICE() {
                return LIST_PRICE;
            }

            public void setLIST_PRICE(String LIST_PRICE) {
                this.LIST_PRICE = LIST_PRICE;
            }

            public String getATP() {
                return ATP;
            }

            public void setATP(String ATP) {
                this.ATP = ATP;
            }

            public String getURL_ADDR() {
                return URL_ADDR;
            }

            public void setURL_ADDR(String URL_ADDR) {
                this.URL_ADDR = URL_ADDR;
            }

            public String getMODLE() {
                return MODLE;
            }

            public void setMODLE(String MODLE) {
                this.MODLE = MODLE;
            }

            public String getNET_PRICE() {
                return NET_PRICE;
            }

            public void setNET_PRICE(String NET_PRICE) {
                this.NET_PRICE = NET_PRICE;
            }

            /**
             * Quotes every String field but prints STK_NAME_EXT bare. A null name therefore shows
             * as NAME='null', while a null STK_NAME_EXT shows as STK_NAME_EXT=null.
             */
            @Override
            public String toString() {
                return "ProductBean{" +
                        "STK_NAME_EXT=" + STK_NAME_EXT +
                        ", NAME='" + NAME + '\'' +
                        ", STK_C='" + STK_C + '\'' +
                        ", LIST_PRICE='" + LIST_PRICE + '\'' +
                        ", ATP='" + ATP + '\'' +
                        ", URL_ADDR='" + URL_ADDR + '\'' +
                        ", MODLE='" + MODLE + '\'' +
                        ", NET_PRICE='" + NET_PRICE + '\'' +
                        '}';
            }
        }

        /**
         * The ids are Strings, not ints, so "007" keeps its leading zeros and ids must be compared
         * with equals rather than ==.
         */
        public static class CateBean  implements Serializable{
            private String CAT2_ID;
            private String CAT3_ID;
            private String CAT2_NAME;
            private String CAT3_NAME;

            public String getCAT2_ID() {
                return CAT2_ID;
            }

            public void setCAT2_ID(String CAT2_ID) {
                this.CAT2_ID = CAT2_ID;
            }

            public String getCAT3_NAME() {
                return CAT3_NAME;
            }

            public void setCAT3_NAME(String CAT3_NAME) {
                this.CAT3_NAME = CAT3_NAME;
            }

            public String getCAT3_ID() {
                return CAT3_ID;
            }

            public void setCAT3_ID(String CAT3_ID) {
                this.CAT3_ID = CAT3_ID;
            }

            public String getCAT2_NAME() {
                return CAT2_NAME;
            }

            public void setCAT2_NAME(String CAT2_NAME) {
                this.CAT2_NAME = CAT2_NAME;
            }

            /**
             * Prints the fields in the order CAT2_ID, CAT3_NAME, CAT3_ID, CAT2_NAME, which follows
             * the accessor order above rather than the declaration order.
             */
            @Override
            public String toString() {
                return "CateBean{" +
                        "CAT2_ID='" + CAT2_ID + '\'' +
                        ", CAT3_NAME='" + CAT3_NAME + '\'' +
                        ", CAT3_ID='" + CAT3_ID + '\'' +
                        ", CAT2_NAME='" + CAT2_NAME + '\'' +
                        '}';
            }
        }
    }
}
