/*
 * Holds a response envelope whose data wraps a list of CouponInfo records. Each record has twelve
 * fields mixing Strings, ints and doubles. The list field is named couponlist while its accessors
 * are getCouponInfos and setCouponInfos. A field-based mapper such as Gson matches the payload key
 * to the field name, so renaming the field changes which key is read, and renaming the accessors
 * does not.
 */
package com.welribex.b2bclient.network.model;

import java.util.List;

public class NewCouponInfo {

    private DataBean data;
    /**
     * Primitive int, so an unset code reads as 0.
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
        // DataBean has no toString override, so data appears only as its class name and hash, not
        // as the coupon list.
        return "ResultBean{" +
                "data=" + data +
                ", code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", oper='" + oper + '\'' +
                '}';
    }

    public static class DataBean {
        private List<CouponInfo> couponlist;


        public List<CouponInfo> getCouponInfos() {
            return couponlist;
        }

        public void setCouponInfos(List<CouponInfo> couponlist) {
            this.couponlist = couponlist;
        }

        /**
         * Neither Serializable nor overriding toString, so a coupon can only be passed on by
         * reference and prints in default Object form.
         */
        public static class CouponInfo{
            private String CC_CODE;
            private String CC_NAME;
            private String CP_PROP;
            /**
             * CP_VALUE and MIN_AMT_NEED are doubles, so values like 0.1 are held in binary
             * floating point. Summing amounts can drift slightly, e.g. 0.1 + 0.2 gives
             * 0.30000000000000004, so comparisons against a threshold should allow for that.
             */
            private double CP_VALUE;
            private String USER_NAME;
            /**
             * SINGLE_CUST_MAX_QTY, CP_QTY and LEFT_QTY are primitive ints. An absent key leaves 0,
             * so a check such as LEFT_QTY > 0 treats missing data as none left.
             */
            private int SINGLE_CUST_MAX_QTY;
            /**
             * CM_DATE_FROM and CM_DATE_TO are plain text, so any range check against the current
             * time needs the caller to parse them in whatever format the payload uses.
             */
            private String CM_DATE_FROM;
            private int CP_QTY;
            private int LEFT_QTY;
            private String CM_DATE_TO;
            private double MIN_AMT_NEED;

            public String getCC_CODE() {
                return CC_CODE;
            }

            public void setCC_CODE(String CC_CODE) {
                this.CC_CODE = CC_CODE;
            }

            public String getSTATUS_FLG() {
                return STATUS_FLG;
            }

            public void setSTATUS_FLG(String STATUS_FLG) {
                this.STATUS_FLG = STATUS_FLG;
            }

            /**
             * Declared after its accessors, which Java allows anywhere in the class body, so its
             * position has no effect on behavior or on mapping.
             */
            private String STATUS_FLG;

            public String getCC_NAME() {
                return CC_NAME;
            }

            public void setCC_NAME(String CC_NAME) {
                this.CC_NAME = CC_NAME;
            }

            public String getCP_PROP() {
                return CP_PROP;
            }

            public void setCP_PROP(String CP_PROP) {
                this.CP_PROP = CP_PROP;
            }

            public double getCP_VALUE() {
                return CP_VALUE;
            }

            public void setCP_VALUE(double CP_VALUE) {
                this.CP_VALUE = CP_VALUE;
            }

            public String getUSER_NAME() {
                return USER_NAME;
            }

            public void setUSER_NAME(String USER_NAME) {
                this.USER_NAME = USER_NAME;
            }

            public int getSINGLE_CUST_MAX_QTY() {
                return SINGLE_CUST_MAX_QTY;
            }

            public void setSINGLE_CUST_MAX_QTY(int SINGLE_CUST_MAX_QTY) {
                this.SINGLE_CUST_MAX_QTY = SINGLE_CUST_MAX_QTY;
            }

            public String getCM_DATE_FROM() {
                return CM_DATE_FROM;
            }

            public void setCM_DATE_FROM(String CM_DATE_FROM) {
                this.CM_DATE_FROM = CM_DATE_FROM;
            }

            public int getLEFT_QTY() {
                return LEFT_QTY;
            }

            public void setLEFT_QTY(int LEFT_QTY) {
                this.LEFT_QTY = LEFT_QTY;
            }

            public int getCP_QTY() {
                return CP_QTY;
            }

            public void setCP_QTY(int CP_QTY) {
                this.CP_QTY = CP_QTY;
            }

            public String getCM_DATE_TO() {
                return CM_DATE_TO;
            }

            public void setCM_DATE_TO(String CM_DATE_TO) {
                this.CM_DATE_TO = CM_DATE_TO;
            }

            public double getMIN_AMT_NEED() {
                return MIN_AMT_NEED;
            }

            public void setMIN_AMT_NEED(double MIN_AMT_NEED) {
                this.MIN_AMT_NEED = MIN_AMT_NEED;
            }
        }
    }
}
