/*
 * Holds the response for a time-limited promotion listing. It has the code, msg and oper wrapper,
 * a DataBean that pairs a SYSDATE string with PROMDLIST, and one PROMDLISTBean per promoted item.
 * Each item carries prices, quantity limits, start and end text, time window text, an address
 * string, stock code and names, and record numbers. Nearly every value is kept as raw text, so
 * callers convert prices, quantities and times themselves; only END_TIME is numeric. Neither
 * nested class defines toString, so printing the wrapper shows data only as a class name and hash
 * code.
 */
package com.welribex.b2bclient.network.model;

import java.util.List;

/**
 * 限时抢购
 */

public class ShoppingSpreeInfo {

    /**
     * Null when the response had no data, so reach the items through getData().getPROMDLIST() only
     * after checking both levels.
     */
    private DataBean data;
    /**
     * A primitive int, so it reads 0 when the key is absent.
     */
    private int code;
    private String msg;
    private String oper;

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

    @Override
    public String toString() {
        // DataBean inherits Object.toString, so the data part of this text is the class name and
        // hash code, not the bean's contents.
        return "ResultBean{" +
                "data=" + data +
                ", code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", oper='" + oper + '\'' +
                '}';
    }

    public static class DataBean {

        /**
         * Stored as a String while END_TIME is a long, so any comparison between them needs a
         * parse step in the caller.
         */
        private String SYSDATE;
        /**
         * Null when absent rather than empty, so loops over it must check for null first.
         */
        private List<PROMDLISTBean> PROMDLIST;

        public String getSYSDATE() {
            return SYSDATE;
        }

        public void setSYSDATE(String SYSDATE) {
            this.SYSDATE = SYSDATE;
        }

        public List<PROMDLISTBean> getPROMDLIST() {
            return PROMDLIST;
        }

        public void setPROMDLIST(List<PROMDLISTBean> PROMDLIST) {
            this.PROMDLIST = PROMDLIST;
        }

        /**
         * A mutable item holder with no validation and no equals or hashCode, so two items with
         * the same field values are still distinct in sets and as map keys.
         */
        public static class PROMDLISTBean {

            private String UOM;
            /**
             * The only long field. It reads 0 when missing, whereas every String field here reads
             * null, so absence is tested differently for this field.
             */
            private long END_TIME;
            private String REF_NO;
            private String END_S;
            private String START_S;
            /**
             * Quantity limits are stored as Strings, so a value such as "5" must be parsed before
             * arithmetic. An empty or non-numeric string makes Integer.parseInt throw
             * NumberFormatException.
             */
            private String SINGLE_CUST_QTY;
            private String URL_ADDR;
            private String LEFT_MAX_QTY;
            private String TIME_TO;
            private String MAS_PK_NO;
            private String PAY_ONLINE_FLG;
            private String TIME_FROM;
            private String MODEL;
            private String STK_NAME_EXT;
            /**
             * Both prices are text. Comparing "9.5" and "10" as strings orders them by character
             * and puts "10" first, so parse both as numbers before comparing.
             */
            private String PROM_PRICE;
            private String STK_C;
            private String LIST_PRICE;
            private String STK_NAME;
            private String ITEM_PK_NO;
            private String MIN_AMT_NEED;

            public String getUOM() {
                return UOM;
            }

            public void setUOM(String UOM) {
                this.UOM = UOM;
            }

            public long getEND_TIME() {
                return END_TIME;
            }

            public void setEND_TIME(long END_TIME) {
                this.END_TIME = END_TIME;
            }

            public String getREF_NO() {
                return REF_NO;
            }

            public void setREF_NO(String REF_NO) {
                this.REF_NO = REF_NO;
            }

            public String getEND_S() {
                return END_S;
            }

            public void setEND_S(String END_S) {
                this.END_S = END_S;
            }

            public String getSTART_S() {
                return START_S;
            }

            public void setSTART_S(String START_S) {
                this.START_S = START_S;
            }

            public String getSINGLE_CUST_QTY() {
                return SINGLE_CUST_QTY;
            }

            public void setSINGLE_CUST_QTY(String SINGLE_CUST_QTY) {
                this.SINGLE_CUST_QTY = SINGLE_CUST_QTY;
            }

            public String getURL_ADDR() {
                return URL_ADDR;
            }

            public void setURL_ADDR(String URL_ADDR) {
                this.URL_ADDR = URL_ADDR;
            }

            public String getLEFT_MAX_QTY() {
                return LEFT_MAX_QTY;
            }

            public void setLEFT_MAX_QTY(String LEFT_MAX_QTY) {
                this.LEFT_MAX_QTY = LEFT_MAX_QTY;
            }

            public String getTIME_TO() {
                return TIME_TO;
            }

            public void setTIME_TO(String TIME_TO) {
                this.TIME_TO = TIME_TO;
            }

            public String getMAS_PK_NO() {
                return MAS_PK_NO;
            }

            public void setMAS_PK_NO(String MAS_PK_NO) {
                this.MAS_PK_NO = MAS_PK_NO;
            }

            public String getPAY_ONLINE_FLG() {
                return PAY_ONLINE_FLG;
            }

            public void setPAY_ONLINE_FLG(String PAY_ONLINE_FLG) {
                this.PAY_ONLINE_FLG = PAY_ONLINE_FLG;
            }

            public String getTIME_FROM() {
                return TIME_FROM;
            }

            public void setTIME_FROM(String TIME_FROM) {
                this.TIME_FROM = TIME_FROM;
            }

            public String getMODEL() {
                return MODEL;
            }

            public void setMODEL(String MODEL) {
                this.MODEL = MODEL;
            }

            public String getSTK_NAME_EXT() {
                return STK_NAME_EXT;
            }

            public void setSTK_NAME_EXT(String STK_NAME_EXT) {
                this.STK_NAME_EXT = STK_NAME_EXT;
            }

            public String getPROM_PRICE() {
                return PROM_PRICE;
            }

            public void setPROM_PRICE(String PROM_PRICE) {
                this.PROM_PRICE = PROM_PRICE;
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

            public String getSTK_NAME() {
                return STK_NAME;
            }

            public void setSTK_NAME(String STK_NAME) {
                this.STK_NAME = STK_NAME;
            }

            public String getITEM_PK_NO() {
                return ITEM_PK_NO;
            }

            public void setITEM_PK_NO(String ITEM_PK_NO) {
                this.ITEM_PK_NO = ITEM_PK_NO;
            }

            public String getMIN_AMT_NEED() {
                return MIN_AMT_NEED;
            }

            public void setMIN_AMT_NEED(String MIN_AMT_NEED) {
                this.MIN_AMT_NEED = MIN_AMT_NEED;
            }
        }
    }
}
