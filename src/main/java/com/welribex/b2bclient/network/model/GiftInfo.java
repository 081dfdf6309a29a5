/*
 * Holds one response envelope: an int status code, the strings msg and oper, and data, a list of
 * DataBean records with thirteen flat fields each. The classes only store what a caller or a
 * mapper sets. Nothing is validated, converted or computed, and every field stays null or 0 until
 * a setter or a reflective mapper writes it. toString prints data through the list's own toString,
 * and DataBean has no override, so each record appears in its default Object form.
 */
package com.welribex.b2bclient.network.model;

import java.io.Serializable;
import java.util.List;

public class GiftInfo {

    private List<DataBean> data;
    /**
     * code is a primitive, so a payload without it leaves 0 rather than null, and a caller cannot
     * tell a missing code from a real 0.
     */
    private int code;
    private String msg;
    private String oper;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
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
        // Wraps code in quotes even though it is an int, and prints null fields as the text null;
        // e.g. code 200, msg "ok" and oper unset give ResultBean{data=[...], code='200', msg='ok',
        // oper='null'}.
        return "ResultBean{" +
                "data=" + data +
                ", code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", oper='" + oper + '\'' +
                '}';
    }

    /**
     * Implements Serializable, so a single record can be written with Java serialization on its
     * own, while the enclosing GiftInfo does not implement it and cannot.
     */
    public static class DataBean implements Serializable {

        private String EXPIRE_DATE;
        private String NAME;
        private String OM_PK_NO;
        /**
         * PK_NO is the only numeric field here. Every other value, including STK_QTY and both date
         * fields, is held as text, so any arithmetic or date comparison needs the caller to parse
         * it first.
         */
        private int PK_NO;
        private String URL_ADDR;
        private String MODLE;
        private String STK_QTY;
        private String STK_C;
        private String STATUS_FLG;
        private String UOM;
        private String MAS_NO;
        private String CREATE_DATE;
        private String COMNAME;

        public String getEXPIRE_DATE() {
            return EXPIRE_DATE;
        }

        public void setEXPIRE_DATE(String EXPIRE_DATE) {
            this.EXPIRE_DATE = EXPIRE_DATE;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public String getOM_PK_NO() {
            return OM_PK_NO;
        }

        public void setOM_PK_NO(String OM_PK_NO) {
            this.OM_PK_NO = OM_PK_NO;
        }

        public int getPK_NO() {
            return PK_NO;
        }

        public void setPK_NO(int PK_NO) {
            this.PK_NO = PK_NO;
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

        public String getSTK_QTY() {
            return STK_QTY;
        }

        public void setSTK_QTY(String STK_QTY) {
            this.STK_QTY = STK_QTY;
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

        public String getUOM() {
            return UOM;
        }

        public void setUOM(String UOM) {
            this.UOM = UOM;
        }

        public String getMAS_NO() {
            return MAS_NO;
        }

        public void setMAS_NO(String MAS_NO) {
            this.MAS_NO = MAS_NO;
        }

        public String getCREATE_DATE() {
            return CREATE_DATE;
        }

        public void setCREATE_DATE(String CREATE_DATE) {
            this.CREATE_DATE = CREATE_DATE;
        }

        public String getCOMNAME() {
            return COMNAME;
        }

        public void setCOMNAME(String COMNAME) {
            this.COMNAME = COMNAME;
        }
    }
}
