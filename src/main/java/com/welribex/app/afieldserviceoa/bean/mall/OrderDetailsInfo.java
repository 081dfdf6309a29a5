/*
 * Gson model of one order's full details: numbers, status, customer, receiver, delivery and
 * payment fields, the money totals, the line items under orderItem and the entries under gifts.
 * Each @Column also names a database column for xUtils. Several amount fields arrive as strings,
 * so callers must parse them before doing arithmetic.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.google.gson.annotations.SerializedName;
import com.lidroid.xutils.db.annotation.Column;
import com.welribex.app.afieldserviceoa.bean.BaseInfo;

import java.util.List;

public class OrderDetailsInfo extends BaseInfo {

    @SerializedName("MAS_NO")
    @Column(column = "mas_no")
    public String masNo;
    @SerializedName("ORDER_TYPE")
    public String orderType;
    @SerializedName("PK_NO")
    @Column(column = "pk_no")
    public int pkNo;
    @SerializedName("STATUS_FLG")
    @Column(column = "status_flg")
    public String statusFlg;
    @SerializedName("SP_USER_NO")
    @Column(column = "sp_user_no")
    public String spUserNo;
    @SerializedName("SP_NAME")
    @Column(column = "sp_name")
    public String spName;
    @SerializedName("USER_NO")
    @Column(column = "user_no")
    public int userNo;
    @SerializedName("CUST_CODE")
    @Column(column = "cust_code")
    public String custCode;
    @SerializedName("CUST_NAME")
    @Column(column = "cust_name")
    public String custName;
    @SerializedName("OM_CREATE_DAT")
    @Column(column = "create_date")
    public String createDate;
    @SerializedName("RECEIVER_NAME")
    @Column(column = "receiver_name")
    public String receiverName;
    @SerializedName("RECEIVER_ADDRESS")
    @Column(column = "receiver_address")
    public String receiverAddress;
    @SerializedName("RECEIVER_MOBILE")
    @Column(column = "receiver_mobile")
    public String receiverMobile;
    @SerializedName("DELIVERY_TYPE")
    @Column(column = "delivery_type")
    public String deliveryType;
    @SerializedName("STM_NAME")
    @Column(column = "stm_name")
    public String stmName;
    @SerializedName("PAY_STATUS")
    @Column(column = "pay_status")
    public String payStatus;
    @SerializedName("PAYMENT_TYPE")
    @Column(column = "payment_type")
    public String paymentType;
    @SerializedName("REMARK")
    @Column(column = "remark")
    public String remark;
    /**
     * FREIGHT, AMOUNT and MISC_PAY_AMT are doubles here, but OrderInfo reads MISC_PAY_AMT as a
     * String, so copying between the two needs a conversion.
     */
    @SerializedName("FREIGHT")
    @Column(column = "freight")
    public double freight;
    @SerializedName("AMOUNT")
    @Column(column = "amount")
    public double amount;
    @SerializedName("MISC_PAY_AMT")
    @Column(column = "misc_pay_amt")
    public double miscPayAmt;
    @SerializedName("QTY")
    @Column(column = "qty")
    public int qty;
    @SerializedName("B_AMOUNT")
    public double bAmount;
    @SerializedName("O_AMOUNT")
    public double oAmount;
    /**
     * Coupon, points and DIFF_MISC_AMT amounts are kept as raw text; Gson also accepts a JSON
     * number here and stores its text form.
     */
    @SerializedName("COUPON_AMOUNT")
    public String couponAmount;
    @SerializedName("POINTS_AMOUNT")
    public String pointsAmount;
    @SerializedName("DIFF_MISC_AMT")
    @Column(column = "diff_misc_amt")
    public String diffMiscAmt;
    @SerializedName("LOGISTIC_NAME")
    public String logisticUserName;
    @SerializedName("LOGISTIC_TEL")
    public String logisticUserTel;


    /**
     * Gson fills this with OrderItemInfo elements using their upper-case keys, and leaves it null
     * when orderItem is absent.
     */
    @SerializedName("orderItem")
    public List<OrderItemInfo> orderItem;

    /**
     * The JSON key gifts maps to giftInfoList; null when missing.
     */
    @SerializedName("gifts")
    public List<GiftInfo> giftInfoList;


}
