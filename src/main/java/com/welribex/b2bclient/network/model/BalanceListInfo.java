/*
 * Holds a balance detail result: code, msg, oper and a public pagination field wrap a DataBean
 * with three amount totals and a list of BalanceBean rows. Only getters exist, so the values come
 * in through Gson's reflective field filling, which uses the @SerializedName keys.
 */
package com.welribex.b2bclient.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 余额明细
 */
public class BalanceListInfo {

    public PaginationInfo pagination;
    private DataBean data;
    private int code;
    private String msg;
    private String oper;

    @Override
    public String toString() {
        return "BalanceListInfo{" +
                "data=" + data +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                ", oper='" + oper + '\'' +
                ", pagination=" + pagination +
                '}';
    }

    public DataBean getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getOper() {
        return oper;
    }

    public static class DataBean implements Serializable {

        /**
         * Maps the key cashAmount. A missing key leaves 0.0, which cannot be told apart from a
         * real zero balance.
         */
        @SerializedName("cashAmount")
        public double consumptionAmoint;
        @SerializedName("freezeCashAmount")
        public double freezeCashAmount;
        @SerializedName("amount")
        public double allAmount;
        /**
         * Has no annotation, so under default naming it reads the key list. It is null when that
         * key is absent.
         */
        public List<BalanceBean> list;

        /**
         * All nine values are strings as sent, so amounts such as PREAMOUNT and SALE_AMOUNT need
         * parsing before any sum.
         */
        public static class BalanceBean implements Serializable {

            @SerializedName("PREAMOUNT")
            public String preAmount;
            @SerializedName("CUST_ID")
            public String custId;
            @SerializedName("CREATE_TIME")
            public String createTime;
            @SerializedName("ORDERID")
            public String orderId;
            @SerializedName("AMOUNT")
            public String amount;
            @SerializedName("NOTE")
            public String note;
            @SerializedName("SALE_AMOUNT")
            public String saleAmount;
            @SerializedName("PAY_STATE")
            public String payState;
            @SerializedName("SEQFLAG")
            public String seqflag;
        }
    }
}
