/*
 * Models a response whose payload holds two lists next to the code, msg and oper status fields.
 * dpv holds item rows with prices, quantities and flags, and sup holds beans made of a user number
 * and three names. The private fields are spelled exactly as the upper-case server keys, so a
 * field-based mapper such as Gson fills them without annotations. The accessors only copy values
 * in and out, with one exception: getLIST_PRICE narrows its stored double to int. Every other
 * value, lists included, is returned as stored and may be null when its key is missing.
 */
package com.welribex.b2bclient.network.model;

import java.io.Serializable;
import java.util.List;

public class ProductsSaleInfo {
    /**
     * Null when the response has no data key, so callers of getData() must check it before reading
     * either list.
     */
    private DataBean data;
    private int code;
    private String msg;
    private String oper;

    /**
     * Neither DataBean nor its beans override toString, so data shows as a class name and hash
     * rather than the row contents.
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
     * dpv and sup are independent lists. No code here links a DpvBean to a SupBean by index or id.
     */
    public static class DataBean {
        private List<DpvBean> dpv;
        private List<SupBean> sup;

        public List<DpvBean> getDpv() {
            return dpv;
        }

        public void setDpv(List<DpvBean> dpv) {
            this.dpv = dpv;
        }

        public List<SupBean> getSup() {
            return sup;
        }

        public void setSup(List<SupBean> sup) {
            this.sup = sup;
        }

        /**
         * The same four keys as ProductsIncreasedInfo's SupBean, declared again as its own type,
         * so code handling both responses needs two paths or a conversion.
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
         * Scalar keys are typed per field. Ids and counts are int, ATP_QTY is a float, prices are
         * double, and REF_NO and STK_NAME_EXT are Object. A missing numeric key reads as 0 and
         * cannot be told from a real 0.
         */
        public static class DpvBean implements Serializable {
            /**
             * Typed Object so any JSON kind parses. Under Gson this yields a String, a Double for
             * any number, a map for an object, a list for an array, or null. The same holds for
             * STK_NAME_EXT, so callers must check the runtime type before casting.
             */
            private Object REF_NO;
            private int CAT_ID;
            private String OLD_CODE;
            /**
             * ATP_QTY is a float and ATP an int, kept under separate keys. A fractional ATP would
             * fail the int parse under Gson, while a fractional ATP_QTY is kept.
             */
            private float ATP_QTY;
            private int REVIEW_COUNT;
            private int ATP;
            private int PK_NO;
            private String MAS_CODE;
            private String URL_ADDR;
            /**
             * SINGLE_CUST_QTY, LEFT_MAX_QTY and MAX_QTY are plain ints with no bounds check here,
             * so a zero or negative value from the server is stored as sent.
             */
            private int SINGLE_CUST_QTY;
            private String MODLE;
            private int LEFT_MAX_QTY;
            private int MAS_PK_NO;
            private int ORG_NO;
            private Object STK_NAME_EXT;
            private int MAX_QTY;
            /**
             * A double, as LIST_PRICE, so a fractional promotion price parses. The Giveaway
             * classes keep PROM_PRICE as a String.
             */
            private double PROM_PRICE;
            private String STK_C;
            private String STATUS_FLG;
            private double LIST_PRICE;
            private String STK_NAME;
            private int ITEM_PK_NO;
            private String TYPE;

            public Object getREF_NO() {
                return REF_NO;
            }

            public void setREF_NO(Object REF_NO) {
                this.REF_NO = REF_NO;
            }

            public int getCAT_ID() {
                return CAT_ID;
            }

            public void setCAT_ID(int CAT_ID) {
                this.CAT_ID = CAT_ID;
            }

            public String getOLD_CODE() {
                return OLD_CODE;
            }

            public void setOLD_CODE(String OLD_CODE) {
                this.OLD_CODE = OLD_CODE;
            }

            public float getATP_QTY() {
                return ATP_QTY;
            }

            public void setATP_QTY(float ATP_QTY) {
                this.ATP_QTY = ATP_QTY;
            }

            public int getREVIEW_COUNT() {
                return REVIEW_COUNT;
            }

            public void setREVIEW_COUNT(int REVIEW_COUNT) {
                this.REVIEW_COUNT = REVIEW_COUNT;
            }

            public int getATP() {
                return ATP;
            }

            public void setATP(int ATP) {
                this.ATP = ATP;
            }

            public int getPK_NO() {
                return PK_NO;
            }

            public void setPK_NO(int PK_NO) {
                this.PK_NO = PK_NO;
            }

            public String getMAS_CODE() {
                return MAS_CODE;
            }

            public void setMAS_CODE(String MAS_CODE) {
                this.MAS_CODE = MAS_CODE;
            }

            public String getURL_ADDR() {
                return URL_ADDR;
            }

            public void setURL_ADDR(String URL_ADDR) {
                this.URL_ADDR = URL_ADDR;
            }

            public int getSINGLE_CUST_QTY() {
                return SINGLE_CUST_QTY;
            }

            public void setSINGLE_CUST_QTY(int SINGLE_CUST_QTY) {
                this.SINGLE_CUST_QTY = SINGLE_CUST_QTY;
            }

            public String getMODLE() {
                return MODLE;
            }

            public void setMODLE(String MODLE) {
                this.MODLE = MODLE;
            }

            public int getLEFT_MAX_QTY() {
                return LEFT_MAX_QTY;
            }

            public void setLEFT_MAX_QTY(int LEFT_MAX_QTY) {
                this.LEFT_MAX_QTY = LEFT_MAX_QTY;
            }

            public int getMAS_PK_NO() {
                return MAS_PK_NO;
            }

            public void setMAS_PK_NO(int MAS_PK_NO) {
                this.MAS_PK_NO = MAS_PK_NO;
            }

            public int getORG_NO() {
                return ORG_NO;
            }

            public void setORG_NO(int ORG_NO) {
                this.ORG_NO = ORG_NO;
            }

            public Object getSTK_NAME_EXT() {
                return STK_NAME_EXT;
            }

            public void setSTK_NAME_EXT(Object STK_NAME_EXT) {
                this.STK_NAME_EXT = STK_NAME_EXT;
            }

            public int getMAX_QTY() {
                return MAX_QTY;
            }

            public void setMAX_QTY(int MAX_QTY) {
                this.MAX_QTY = MAX_QTY;
            }

            /**
             * Unlike LIST_PRICE, this is returned as the full double. A row with list 20.5 and
             * promotion 18.5 yields 20 from getLIST_PRICE and 18.5 from this getter.
             */
            public double getPROM_PRICE() {
                return PROM_PRICE;
            }

            public void setPROM_PRICE(double PROM_PRICE) {
                this.PROM_PRICE = PROM_PRICE;
            }

            public String getSTK_C() {
                return STK_C;
            }

            public void setSTK_C(String STK_C) {
                this.STK_C = STK_C;
            }

            public String getSTATUS_FLG() {
                return STATUS_FLG;
            }

            public void setSTATUS_FLG(String STATUS_FLG) {
                this.STATUS_FLG = STATUS_FLG;
            }

            /**
             * Narrows the stored double to int by truncating toward zero, so 12.99 returns 12 and
             * -3.7 returns -3. Values beyond the int range saturate, so 3e9 gives 2147483647. No
             * accessor here returns the fraction.
             */
            public int getLIST_PRICE() {
                return (int) LIST_PRICE;
            }

            /**
             * Takes an int and widens it to double, so a value set here comes back unchanged from
             * getLIST_PRICE. A fractional value read from the response does not.
             */
            public void setLIST_PRICE(int LIST_PRICE) {
                this.LIST_PRICE = LIST_PRICE;
            }

            public String getSTK_NAME() {
                return STK_NAME;
            }

            public void setSTK_NAME(String STK_NAME) {
                this.STK_NAME = STK_NAME;
            }

            public int getITEM_PK_NO() {
                return ITEM_PK_NO;
            }

            public void setITEM_PK_NO(int ITEM_PK_NO) {
                this.ITEM_PK_NO = ITEM_PK_NO;
            }

            public String getTYPE() {
                return TYPE;
            }

            public void setTYPE(String TYPE) {
                this.TYPE = TYPE;
            }
        }
    }
}
