/*
 * Gson target for the paged branch lookup; pagination sits beside data at the top level, not
 * inside it.
 */
package com.welribex.b2bclient.network.model;

import java.io.Serializable;
import java.util.List;

/**
 * 开户行查询结果: {code, msg, pagination, data{totalcount, records:[{bankBranchName, ...}]}}
 */
public class OpenBankInfo {
    private int code;
    private String msg;
    private PaginationInfo pagination;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public PaginationInfo getPagination() {
        return pagination;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * totalcount comes straight from the reply and does not depend on records.size(); a
         * missing key reads as 0.
         */
        private int totalcount;
        private List<BankCodesBean> records;

        public int getTotalcount() {
            return totalcount;
        }

        public List<BankCodesBean> getRecords() {
            return records;
        }

        /**
         * Only bankBranchName is kept, since Gson skips the other keys of each record.
         */
        public static class BankCodesBean implements Serializable {
            private String bankBranchName;

            public String getBankBranchName() {
                return bankBranchName;
            }
        }
    }
}
