/*
 * Gson target for the bank card type list, whose entries sit under data.content.
 */
package com.welribex.b2bclient.network.model;

import java.io.Serializable;
import java.util.List;

/**
 * 银行卡类别: {code, msg, data{content:[{bankName, bankType}]}}
 */
public class BankTypeListInfo {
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

    public static class DataBean implements Serializable {
        /**
         * Null when the reply has no content key; an empty array gives an empty list.
         */
        private List<BankCardType> content;

        public List<BankCardType> getContent() {
            return content;
        }

        /**
         * bankName is public with no getter, while bankType is private with one; Gson fills both
         * the same way, by reflection.
         */
        public static class BankCardType implements Serializable {
            public String bankName;
            private String bankType;

            public String getBankType() {
                return bankType;
            }
        }
    }
}
