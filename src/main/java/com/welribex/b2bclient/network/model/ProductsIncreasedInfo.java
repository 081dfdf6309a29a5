/*
 * Holds one parsed response whose payload carries three lists, npv, sup and newRec, next to the
 * code, msg and oper status fields found in the other response models here. Nothing here parses or
 * checks data. The fields are set through the setters or by a field-based mapper such as Gson,
 * which the sibling models use and which writes fields directly. Callers reach the lists through
 * getData() and read each element through its getters, so a missing key leaves an object field
 * null and a numeric field 0.
 */
package com.welribex.b2bclient.network.model;

import java.io.Serializable;
import java.util.List;

public class ProductsIncreasedInfo {

    private DataBean data;
    /**
     * Primitive, so a response with no code key reads as 0 rather than null, and a missing code
     * cannot be told from a real 0.
     */
    private int code;
    private String msg;
    private String oper;

    /**
     * Uses the same ResultBean label as the other product response classes and prints code inside
     * single quotes, so code 200 shows as code='200'. DataBean has no toString, so data prints in
     * Object's default class-name-and-hash form rather than as its lists, or as null.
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

    /**
     * Each list is null if its key is absent and empty if the server sends []. The getters return
     * the stored list itself, so a caller that modifies it modifies this object.
     */
    public static class DataBean {
        private List<NpvBean> npv;
        private List<SupBean> sup;
        private List<NewRecBean> newRec;

        public List<NpvBean> getNpv() {
            return npv;
        }

        public void setNpv(List<NpvBean> npv) {
            this.npv = npv;
        }

        public List<SupBean> getSup() {
            return sup;
        }

        public void setSup(List<SupBean> sup) {
            this.sup = sup;
        }

        public List<NewRecBean> getNewRec() {
            return newRec;
        }

        public void setNewRec(List<NewRecBean> newRec) {
            this.newRec = newRec;
        }

        /**
         * Same fields as NpvBean without ATP. Unlike NpvBean and SupBean it does not implement
         * Serializable, so Java serialization of it throws NotSerializableException.
         */
        public static class NewRecBean {
            private int CAT_ID;
            private String NAME;
            private String STK_C;
            private String STK_NAME_EXT;
            /**
             * LIST_PRICE and NET_PRICE are ints while ATP_QTY is a float. Under Gson, a price sent
             * with a fraction such as 12.5 fails the int parse with a JsonSyntaxException instead
             * of being rounded.
             */
            private int LIST_PRICE;
            private float ATP_QTY;
            private String URL_ADDR;
            private String MODLE;
            private int NET_PRICE;

            public int getCAT_ID() {
                return CAT_ID;
            }

            public void setCAT_ID(int CAT_ID) {
                this.CAT_ID = CAT_ID;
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

            public String getSTK_NAME_EXT() {
                return STK_NAME_EXT;
            }

            public void setSTK_NAME_EXT(String STK_NAME_EXT) {
                this.STK_NAME_EXT = STK_NAME_EXT;
            }

            public int getLIST_PRICE() {
                return LIST_PRICE;
            }

            public void setLIST_PRICE(int LIST_PRICE) {
                this.LIST_PRICE = LIST_PRICE;
            }

            public float getATP_QTY() {
                return ATP_QTY;
            }

            public void setATP_QTY(float ATP_QTY) {
                this.ATP_QTY = ATP_QTY;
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

            public int getNET_PRICE() {
                return NET_PRICE;
            }

            public void setNET_PRICE(int NET_PRICE) {
                this.NET_PRICE = NET_PRICE;
            }
        }

        /**
         * A user number plus three name strings. It has the same four keys as ProductsSaleInfo's
         * SupBean but is a distinct type, so an instance of one cannot be assigned to the other.
         */
        public static class SupBean implements Serializable {
            private int USER_NO;
            private String ALT_NAME;
            private String USER_NAME;
            private String NAME;

            public int getUSER_NO() {
                return USER_NO;
            }

            public void setUSER_NO(int USER_NO) {
                this.USER_NO = USER_NO;
            }

            public String getALT_NAME() {
                return ALT_NAME;
            }

            public void setALT_NAME(String ALT_NAME) {
                this.ALT_NAME = ALT_NAME;
            }

            public String getUSER_NAME() {
                return USER_NAME;
            }

            public void setUSER_NAME(String USER_NAME) {
                this.USER_NAME = USER_NAME;
            }

            public String getNAME() {
                return NAME;
            }

            public void setNAME(String NAME) {
                this.NAME = NAME;
            }
        }

        /**
         * Carries both ATP_QTY as a float and ATP as an int. They are separate keys and nothing
         * here keeps them consistent.
         */
        public static class NpvBean implements Serializable {
            private int CAT_ID;
            private String NAME;
            private String STK_C;
            private String STK_NAME_EXT;
            private int LIST_PRICE;
            private float ATP_QTY;
            private int ATP;
            private String URL_ADDR;
            private String MODLE;
            private int NET_PRICE;

            public int getCAT_ID() {
                return CAT_ID;
            }

            public void setCAT_ID(int CAT_ID) {
                this.CAT_ID = CAT_ID;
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

            public String getSTK_NAME_EXT() {
                return STK_NAME_EXT;
            }

            public void setSTK_NAME_EXT(String STK_NAME_EXT) {
                this.STK_NAME_EXT = STK_NAME_EXT;
            }

            public int getLIST_PRICE() {
                return LIST_PRICE;
            }

            public void setLIST_PRICE(int LIST_PRICE) {
                this.LIST_PRICE = LIST_PRICE;
            }

            public float getATP_QTY() {
                return ATP_QTY;
            }

            public void setATP_QTY(float ATP_QTY) {
                this.ATP_QTY = ATP_QTY;
            }

            public int getATP() {
                return ATP;
            }

            public void setATP(int ATP) {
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

            public int getNET_PRICE() {
                return NET_PRICE;
            }

            public void setNET_PRICE(int NET_PRICE) {
                this.NET_PRICE = NET_PRICE;
            }
        }
    }
}
