/*
 * Holds a response envelope whose data groups three parts: a coupon, an order carrying its own
 * list of OrderItemInfo2 lines, and a list of logistics entries. The leaf classes use public
 * fields with Gson @SerializedName, which separates the Java names from the payload keys, e.g.
 * receiverName reads RECEIVER_NAME. A field can therefore be renamed without changing which key it
 * reads, as long as its annotation stays. Access runs getData().getOrder().orderItem, and any step
 * is null when its part was missing.
 */
package com.welribex.b2bclient.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderDetailInfo {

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
        // DataBean has no toString override, so the order, coupon and logistics do not appear in
        // the printed form.
        return "ResultBean{" +
                "data=" + data +
                ", code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", oper='" + oper + '\'' +
                '}';
    }

    public static class DataBean {

        private OrderCoupon coupon;
        private OrderBean order;
        private List<LogisticsBean> logistics;

        public OrderCoupon getCoupon() {
            return coupon;
        }

        public void setCoupon(OrderCoupon coupon) {
            this.coupon = coupon;
        }

        public OrderBean getOrder() {
            return order;
        }

        public void setOrder(OrderBean order) {
            this.order = order;
        }

        public List<LogisticsBean> getLogistics() {
            return logistics;
        }

        public void setLogistics(List<LogisticsBean> logistics) {
            this.logistics = logistics;
        }

        /**
         * Declared without static, unlike its siblings, so each instance belongs to an enclosing
         * DataBean, and code outside must create one as dataBean.new OrderCoupon().
         */
        public class OrderCoupon implements Serializable{

            @SerializedName("cpName")
            public String cpName;
            @SerializedName("cpValue")
            public double cpValue;
        }

        public static class OrderBean implements Serializable {

            @SerializedName("SP_USER_NO")
            public String spUserNo;
            /**
             * Amounts mix types. AMOUNT, B_AMOUNT, O_AMOUNT, FREIGHT and DIFF_MISC_AMT are
             * doubles, while COUPON_AMOUNT, MISC_PAY_AMT and POINTS_AMOUNT are Strings, so a total
             * across them needs the text ones parsed first.
             */
            @SerializedName("DIFF_MISC_AMT")
            public double DIFF_MISC_AMT;
            @SerializedName("AMOUNT")
            public double amount;
            @SerializedName("STATUS_FLG")
            public String statusFlg;
            @SerializedName("B_AMOUNT")
            public double bAmount;
            @SerializedName("ORDER_TYPE")
            public String orderType;
            @SerializedName("COUPON_AMOUNT")
            public String couponAmount;
            @SerializedName("MAS_NO")
            public String masNo;
            @SerializedName("MISC_PAY_AMT")
            public String miscPayAmt;
            @SerializedName("RECEIVER_ADDRESS")
            public String receiverAddress;
            /**
             * pkNo, qty and userNo are ints, so a missing key leaves 0 rather than null.
             */
            @SerializedName("PK_NO")
            public int pkNo;
            @SerializedName("POINTS_AMOUNT")
            public String pointsAmount;
            @SerializedName("DELIVERY_TYPE")
            public String deliveryType;
            @SerializedName("QTY")
            public int qty;
            @SerializedName("O_AMOUNT")
            public double oAmount;
            @SerializedName("USER_NO")
            public int userNo;
            @SerializedName("RECEIVER_NAME")
            public String receiverName;
            @SerializedName("SP_NAME")
            public String spName;
            /**
             * The Java name dismasStatus differs from the key DISASM_STATE. Only the annotation
             * ties them together, so searching the code for the key's spelling will not find this
             * field.
             */
            @SerializedName("DISASM_STATE")
            public String dismasStatus;
            @SerializedName("RECEIVER_MOBILE")
            public String receiverMobile;
            /**
             * Reads the key OM_CREATE_DAT and keeps it as text, unparsed.
             */
            @SerializedName("OM_CREATE_DAT")
            public String createDate;
            @SerializedName("CUST_NAME")
            public String custName;
            @SerializedName("CUST_CODE")
            public String custCode;
            @SerializedName("PAY_STATUS")
            public String payStatus;
            @SerializedName("REMARK")
            public String remark;
            @SerializedName("PAYMENT_TYPE")
            public String paymentType;
            @SerializedName("STM_NAME")
            public String stmName;
            @SerializedName("FREIGHT")
            public double freight;
            /**
             * Uses OrderItemInfo2, whose annotations expect uppercase keys such as STK_NAME.
             * OrderItemInfo's camelCase keys would not match these lines.
             */
            @SerializedName("orderItem")
            public List<OrderItemInfo2> orderItem;
        }

        /**
         * Two text fields per entry. When read by Gson, the list keeps the order of the payload
         * array.
         */
        public static class LogisticsBean implements Serializable{
            @SerializedName("ACTION_DATE")
            public String actionDate;
            @SerializedName("DESCRIPTION")
            public String description;
        }
    }
}
