/*
 * Holds one courier order read from JSON and also serves as an xUtils row of the
 * waitingOrderChildStatus table, where fields marked @Transient stay only in memory and the others
 * are stored. isBackGooodsBill tells a return bill apart by its masCode. The three status strings
 * are static, so neither Gson nor the table picks them up.
 */
package com.welribex.app.afieldserviceoa.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.util.ArrayList;
import java.util.List;

/**
 * 配送员订单信息
 */
@Table(name = "waitingOrderChildStatus")
public class CourierOrderInfo extends BaseInfo {
    @SerializedName("MAS_NO")
    public String orderId;

    @SerializedName("CUST_CODE")
    @Transient
    public String custCode;

    @SerializedName("CUST_NAME")
    @Transient
    public String custName;

    @SerializedName("SP_NAME")
    public String logisticUserName;

    @SerializedName("SP_TEL")
    public String logsisticUserTel;

    @SerializedName("PK_NO")
    @Transient
    public String pkNo;

    @SerializedName("STATUS_FLG")
    @Transient
    public String statusFlg;

    @SerializedName("MAS_CODE")
    public String masCode;

    /**
     * Has no SerializedName, so Gson can only fill it from a key spelled exactly like the field.
     */
    @Transient
    public String ORDER_ITEM_COUNT;

    @SerializedName("USER_NO")
    @Transient
    public String userNo;

    @SerializedName("CN3")
    @Transient
    public int cn3;

    /**
     * Kept in the isSelect column; with no SerializedName, Gson would look for the key
     * isSeclected.
     */
    @Column(column = "isSelect")
    public int isSeclected;

    @SerializedName("TRUCK_FLG")
    @Transient
    public String truckFlg;

    @SerializedName("paymentMethod")
    public List<PaymentMethods> paymentMethods = new ArrayList<PaymentMethods>(){};

    @SerializedName("PAY_NOTE1")
    public String reconciliation;

    /**
     * True only for the exact, case-sensitive masCode "RTNOTE"; null or empty gives false without
     * calling equals.
     */
    public boolean isBackGooodsBill(){
        return !TextUtils.isEmpty(masCode) && masCode.equals("RTNOTE");
    }

    @SerializedName("AMOUNT")
    @Transient
    public String amount;

    @SerializedName("AMOUNT_CN")
    @Transient
    public String amountCn;

    @SerializedName("isShowTip")
    public String isShowTip;
    /**
     * Stays "N" when the JSON lacks the key.
     */
    @SerializedName("isNotAllowDebts")
    public String isNotAllowDebts = "N";

    @SerializedName("DIFF_MISC_AMT")
    public double diffMicAmt;

    @SerializedName("vendorCode")
    public String vendorCode;

    public static final String INPROCESS = "INPROCESS";
    public static final String SUCCESS = "SUCCESS";
    public static final String DELIVERED = "DELIVERED";
}
