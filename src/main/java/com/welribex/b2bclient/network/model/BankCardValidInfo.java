/*
 * Gson target for the bank card check reply, nested three levels: reply, DataBean, BankBean. A
 * reply without data or bank gives null from getData() or getBank().
 */
package com.welribex.b2bclient.network.model;

import java.io.Serializable;

/**
 * 银行卡校验: {code, msg, data{status, bank{headBankName, bankName, bankType, bankcardname}}}
 */
public class BankCardValidInfo {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Serializable, like BankBean, so the check result can be written on its own; status stays
     * text and is never parsed here.
     */
    public static class DataBean implements Serializable {
        private String status;
        private BankBean bank;

        public String getStatus() {
            return status;
        }

        public BankBean getBank() {
            return bank;
        }
    }

    /**
     * Static, so Gson can build it without an outer instance; bankcardname keeps its lowercase
     * spelling because Gson matches field names to keys exactly.
     */
    public static class BankBean implements Serializable {
        private String headBankName;
        private String bankName;
        private String bankType;
        private String bankcardname;

        public String getHeadBankName() {
            return headBankName;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankType() {
            return bankType;
        }

        public String getBankcardname() {
            return bankcardname;
        }
    }
}
