/*
 * Holds a bank card list result: code, msg and oper wrap a DataBean whose bankCards list carries
 * one BankCardsBean per card. No field carries @SerializedName, so a reflective parser such as
 * Gson with default naming matches JSON keys to the field names exactly, case and underscores
 * included. Renaming a field, even only to change its case, therefore changes which key it reads.
 * The card type is Serializable, while the two wrappers around it are not.
 */
package com.welribex.b2bclient.network.model;

import java.io.Serializable;
import java.util.List;

/**
 * 用户银行卡信息
 */
public class BankCardInfo {

    private DataBean data;
    /**
     * An int, so a missing code reads as 0.
     */
    private int code;
    private String msg;
    private String oper;

    /**
     * Prints DataBean through Object.toString, since it has no override, so the card list itself
     * never appears in the output.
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
         * Null when the payload has no bankCards key. An empty JSON array gives an empty list
         * instead.
         */
        private List<BankCardsBean> bankCards;

        public List<BankCardsBean> getBankCards() {
            return bankCards;
        }

        public void setBankCards(List<BankCardsBean> bankCards) {
            this.bankCards = bankCards;
        }

        /**
         * Each field is public and also has an accessor, so callers can read it either way and get
         * the same value. Every value is a string, flags and times included, so checking DEF_FLG
         * or STATE means comparing text.
         */
        public static class BankCardsBean implements Serializable {

            /**
             * Lowercase, so it only reads a key spelled message. Unlike the thirteen other fields
             * here, it has no getter or setter.
             */
            public String message;
            public String DEF_FLG;
            public String CARDBINDTIME;
            public String BANKCARDNAME;
            public String CUST_ID;
            public String SUBACCOUNT_TYPE;
            public String SUBBANKNAME;
            public String PIC_URL;
            public String STATE;
            public String ID;
            public String BANKCARDNO;
            public String BANK_TYPE;
            public String BANK_AREA_FLAG;
            public String BANK_NAME;

            public String getBANKCARDNAME() {
                return BANKCARDNAME;
            }

            public void setBANKCARDNAME(String BANKCARDNAME) {
                this.BANKCARDNAME = BANKCARDNAME;
            }

            public String getBANKCARDNO() {
                return BANKCARDNO;
            }

            public void setBANKCARDNO(String BANKCARDNO) {
                this.BANKCARDNO = BANKCARDNO;
            }

            public String getBANK_AREA_FLAG() {
                return BANK_AREA_FLAG;
            }

            public void setBANK_AREA_FLAG(String BANK_AREA_FLAG) {
                this.BANK_AREA_FLAG = BANK_AREA_FLAG;
            }

            public String getBANK_NAME() {
                return BANK_NAME;
            }

            public void setBANK_NAME(String BANK_NAME) {
                this.BANK_NAME = BANK_NAME;
            }

            public String getBANK_TYPE() {
                return BANK_TYPE;
            }

            public void setBANK_TYPE(String BANK_TYPE) {
                this.BANK_TYPE = BANK_TYPE;
            }

            public String getCARDBINDTIME() {
                return CARDBINDTIME;
            }

            public void setCARDBINDTIME(String CARDBINDTIME) {
                this.CARDBINDTIME = CARDBINDTIME;
            }

            public String getCUST_ID() {
                return CUST_ID;
            }

            public void setCUST_ID(String CUST_ID) {
                this.CUST_ID = CUST_ID;
            }

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getPIC_URL() {
                return PIC_URL;
            }

            public void setPIC_URL(String PIC_URL) {
                this.PIC_URL = PIC_URL;
            }

            public String getSTATE() {
                return STATE;
            }

            public void setSTATE(String STATE) {
                this.STATE = STATE;
            }

            public String getSUBACCOUNT_TYPE() {
                return SUBACCOUNT_TYPE;
            }

            public void setSUBACCOUNT_TYPE(String SUBACCOUNT_TYPE) {
                this.SUBACCOUNT_TYPE = SUBACCOUNT_TYPE;
            }

            public String getSUBBANKNAME() {
                return SUBBANKNAME;
            }

            public void setSUBBANKNAME(String SUBBANKNAME) {
                this.SUBBANKNAME = SUBBANKNAME;
            }

            public String getDEF_FLG() {
                return DEF_FLG;
            }

            public void setDEF_FLG(String DEF_FLG) {
                this.DEF_FLG = DEF_FLG;
            }
        }
    }
}
