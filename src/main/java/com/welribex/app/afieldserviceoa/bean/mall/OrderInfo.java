/*
 * Gson model of one order entry: order numbers, status, customer and receiver, payment and
 * delivery choices, totals and line items. It also holds pay-type options, a second M_-prefixed
 * set of number, date and amount fields, and a logistics balance. OrderListInfo holds a list of
 * these under its order key. Unlike OrderDetailsInfo, its items are OrderItemInfo2 entries and
 * MISC_PAY_AMT is read as text.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.google.gson.annotations.SerializedName;
import com.lidroid.xutils.db.annotation.Column;
import com.welribex.app.afieldserviceoa.bean.BaseInfo;
import com.welribex.b2bclient.network.model.OrdersInfo;

import java.util.List;

public class OrderInfo extends BaseInfo {

    @SerializedName("MAS_NO")
    @Column(column = "mas_no")
    public String masNo;
    @SerializedName("ORDER_TYPE")
    public String orderType;
    /**
     * PK_NO and R_PK_NO are separate int keys; OrderSuccInfo carries the same pair.
     */
    @SerializedName("PK_NO")
    @Column(column = "pk_no")
    public int pkNo;

    @SerializedName("R_PK_NO")
    public int R_PK_NO;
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
    @SerializedName("PAY_STATUS")
    @Column(column = "pay_status")
    public String payStatus;
    @SerializedName("PAYMENT_TYPE")
    public String paymentType;
    @SerializedName("PAY_NOTE1")
    public String payNote1;
    @SerializedName("RECEIVER_NAME")
    @Column(column = "receiver_name")
    public String receiverName;
    @SerializedName("RECEIVER_ADDRESS")
    @Column(column = "receiver_address")
    public String receiverAddress;
    @SerializedName("RECEIVER_MOBILE")
    @Column(column = "receiver_mobile")
    public String receiverMobile;
    @SerializedName("STM_NAME")
    @Column(column = "stm_name")
    public String stmName;
    @SerializedName("AMOUNT")
    @Column(column = "amount")
    public double amount;
    @SerializedName("FREIGHT")
    @Column(column = "freight")
    public double freight;
    /**
     * Kept as a String, unlike the double amount and freight fields beside it.
     */
    @SerializedName("MISC_PAY_AMT")
    @Column(column = "misc_pay_amt")
    public String miscPayAmt;
    @SerializedName("QTY")
    @Column(column = "qty")
    public int qty;
    /**
     * payAble, WAITPAY_B2B and isOnLinePay are read as raw strings with no boolean conversion, so
     * callers compare text values.
     */
    @SerializedName("payAble")
    public String payAble;
    @SerializedName("WAITPAY_B2B")
    public String isB2BPay;
    @SerializedName("isOnLinePay")
    public String isOnLinePay;
    /**
     * Items here use OrderItemInfo2, whose JSON keys are camelCase such as stkName, not the
     * upper-case STK_NAME form.
     */
    @SerializedName("orderItem")
    public List<OrderItemInfo2> orderItem;
    /**
     * Element type is the pay-type bean nested in the b2bclient OrdersInfo model, shared with
     * OrderSuccInfo.
     */
    @SerializedName("payTypeList")
    public List<OrdersInfo.DataBean.OrderBean.PayTypeListBean> payTypeList;
    @SerializedName("DELIVERY_TYPE")
    @Column(column = "delivery_type")
    public String deliveryType;
    @SerializedName("payment")
    public String payment;
    @SerializedName("orderno")
    public String orderno;
    /**
     * The M_-prefixed values are all strings, even the freight and amounts that are doubles in the
     * unprefixed fields.
     */
    @SerializedName("M_MAS_NO")
    public String mMasNo;
    @SerializedName("M_CREATE_DAT")
    public String mCreageDate;
    @SerializedName("M_FREIGHT")
    public String mFreight;
    @SerializedName("M_AMOUNT")
    public String mAmont;
    @SerializedName("M_MISC_PAY_AMT")
    public String mMiscPayAmt;
    @SerializedName("wlBalance")
    public String wlBalance;//物流余额

}
