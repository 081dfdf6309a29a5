/*
 * Holds one shop lookup response. A wrapper carries a status code, message text, an oper string
 * and a single DataBean, and the bean holds the shop's name, address, coordinates, area, user
 * number, freight, order amount, reference fields and several remarks. Both classes are plain
 * mutable holders with no validation, so values arrive only through the setters or through
 * reflective mapping. The two toString methods nest, so printing the wrapper also prints the bean.
 */
package com.welribex.b2bclient.network.model;

import java.io.Serializable;

/**
 * 获取门点信息
 */

public class ShopInfo {

    /**
     * Null until set, so callers reading getData() must handle a response that carried no data.
     */
    private DataBean data;
    /**
     * A primitive, so it reads 0 when never set; a response with no code can't be told apart from
     * one whose code is 0.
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
        // Built by string concatenation, so a null data prints as data=null and otherwise embeds
        // DataBean.toString(); code is printed inside quotes even though it is an int.
        return "ResultBean{" +
                "data=" + data +
                ", code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", oper='" + oper + '\'' +
                '}';
    }

    /**
     * Only this nested bean implements Serializable, so it can go through Java serialization
     * without its wrapper, but only while the runtime value of REMARK, declared as Object, is
     * itself serializable. If a reflective JSON mapper with default naming, such as Gson, fills
     * it, each key must match these upper-case field names exactly, case included.
     */
    public static class DataBean implements Serializable {

        private String REMARK1;
        private String REMARK2;
        private String REMARK3;
        private String NAME;
        private String REF_DATE;
        /**
         * Declared as Object rather than String, so whatever type the source supplies is kept as
         * is; callers must check the type before casting.
         */
        private Object REMARK;
        private String REF_STATUS;
        /**
         * The int and double fields default to 0 and 0.0 when absent, so a missing LATITUDE and
         * LONGITUDE pair reads as 0.0, 0.0, which is a real coordinate, rather than as unset.
         */
        private int AREA_ID;
        private int FREIGHT;
        private String CRM_ADDRESS1;
        private double LATITUDE;
        private int USER_NO;
        private int ORDER_AMT;
        private double LONGITUDE;

        public String getREMARK1() {
            return REMARK1;
        }

        public void setREMARK1(String REMARK1) {
            this.REMARK1 = REMARK1;
        }

        public String getREMARK2() {
            return REMARK2;
        }

        public void setREMARK2(String REMARK2) {
            this.REMARK2 = REMARK2;
        }

        public String getREMARK3() {
            return REMARK3;
        }

        public void setREMARK3(String REMARK3) {
            this.REMARK3 = REMARK3;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public String getREF_DATE() {
            return REF_DATE;
        }

        public void setREF_DATE(String REF_DATE) {
            this.REF_DATE = REF_DATE;
        }

        public Object getREMARK() {
            return REMARK;
        }

        public void setREMARK(Object REMARK) {
            this.REMARK = REMARK;
        }

        public String getREF_STATUS() {
            return REF_STATUS;
        }

        public void setREF_STATUS(String REF_STATUS) {
            this.REF_STATUS = REF_STATUS;
        }

        public int getAREA_ID() {
            return AREA_ID;
        }

        public void setAREA_ID(int AREA_ID) {
            this.AREA_ID = AREA_ID;
        }

        public int getFREIGHT() {
            return FREIGHT;
        }

        public void setFREIGHT(int FREIGHT) {
            this.FREIGHT = FREIGHT;
        }

        public String getCRM_ADDRESS1() {
            return CRM_ADDRESS1;
        }

        public void setCRM_ADDRESS1(String CRM_ADDRESS1) {
            this.CRM_ADDRESS1 = CRM_ADDRESS1;
        }

        public double getLATITUDE() {
            return LATITUDE;
        }

        public void setLATITUDE(double LATITUDE) {
            this.LATITUDE = LATITUDE;
        }

        public int getUSER_NO() {
            return USER_NO;
        }

        public void setUSER_NO(int USER_NO) {
            this.USER_NO = USER_NO;
        }

        public int getORDER_AMT() {
            return ORDER_AMT;
        }

        public void setORDER_AMT(int ORDER_AMT) {
            this.ORDER_AMT = ORDER_AMT;
        }

        public double getLONGITUDE() {
            return LONGITUDE;
        }

        public void setLONGITUDE(double LONGITUDE) {
            this.LONGITUDE = LONGITUDE;
        }

        @Override
        public String toString() {
            // Strings are wrapped in single quotes and numbers and REMARK are not, so a null NAME
            // prints as NAME='null' while a null REMARK prints as REMARK=null.
            return "DataBean{" +
                    "REMARK1='" + REMARK1 + '\'' +
                    ", REMARK2='" + REMARK2 + '\'' +
                    ", REMARK3='" + REMARK3 + '\'' +
                    ", NAME='" + NAME + '\'' +
                    ", REF_DATE='" + REF_DATE + '\'' +
                    ", REMARK=" + REMARK +
                    ", REF_STATUS='" + REF_STATUS + '\'' +
                    ", AREA_ID=" + AREA_ID +
                    ", FREIGHT=" + FREIGHT +
                    ", CRM_ADDRESS1='" + CRM_ADDRESS1 + '\'' +
                    ", LATITUDE=" + LATITUDE +
                    ", USER_NO=" + USER_NO +
                    ", ORDER_AMT=" + ORDER_AMT +
                    ", LONGITUDE=" + LONGITUDE +
                    '}';
        }
    }
}
