/*
 * Holds a coupon list result: code, msg, oper and pagination wrap a DataBean whose coupon list
 * carries CouponBean entries, which Gson parses through their @SerializedName keys. DataBean has
 * only a getter, so the list comes only from parsing.
 */
package com.welribex.b2bclient.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券列表信息
 */
public class CouponsInfo {

    private DataBean data;
    private int code;
    private String msg;
    private String oper;
    private PaginationInfo pagination;

    public PaginationInfo getPagination() {
        return pagination;
    }

    @Override
    public String toString() {
        return "CouponsInfo{" +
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
         * Read from the key coupon, not coupons, since the field name decides the key. It is null
         * when that key is absent.
         */
        private List<CouponBean> coupon;

        public List<CouponBean> getCoupons() {
            return coupon;
        }

        public static class CouponBean implements Serializable {

            @SerializedName("MIN_AMT_NEED")
            public String minNeed;
            @SerializedName("CP_NAME")
            public String name;
            /**
             * Gson builds CouponBean through its implicit no-argument constructor, so these
             * initializers run first. An absent date key therefore leaves an empty string rather
             * than null.
             */
            @SerializedName("CM_DATE_FROM")
            public String dateFrom = "";
            @SerializedName("CM_DATE_TO")
            public String dateTo = "";
            /**
             * A double, so a missing CP_VALUE reads as 0.0. MIN_AMT_NEED stays a string and needs
             * parsing before it can be compared with this value.
             */
            @SerializedName("CP_VALUE")
            public double value;
            @SerializedName("CP_CODE")
            public String code;
            @SerializedName("CP_ID")
            public String cpId;
            @SerializedName("STATUS_FLG")
            public String status;
            /**
             * Has no annotation, so a JSON key named position would overwrite it. Otherwise it
             * keeps its initial value.
             */
            public int position = 1;// 默认为1

        }
    }
}
