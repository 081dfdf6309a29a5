/*
 * Holds one courier order read by Gson together with its line items, a CourierGoodsItemInfo list
 * taken from the orderItem key, plus price and quantity fields at order level. It carries no table
 * annotation, and isBackGoodsBill applies the same exact "RTNOTE" test on masCode as
 * CourierOrderInfo.
 */
package com.welribex.app.afieldserviceoa.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 配送员订单信息
 */
public class CourierShopOrderInfo extends BaseInfo {
    @SerializedName("MAS_NO")
    public String orderId;
    @SerializedName("CUST_NAME")
    public String custName;
    @SerializedName("MAS_CODE")
    public String masCode;
    @SerializedName("PK_NO")
    public String pkNo;
    @SerializedName("USER_NO")
    public String userNo;
    @SerializedName("TRUCK_FLG")
    public String truckFlg;
    @SerializedName("SP_NAME")
    public String spName;
    @SerializedName("SP_TEL")
    public String spUserTel;
    /**
     * Keeps this fixed text when PAY_NOTE1 is missing.
     */
    @SerializedName("PAY_NOTE1")
    public String reconciliation = "微信支付";
    @SerializedName("isNotAllowDebts")
    public String isNotAllowDebts = "N";
    /**
     * Null when orderItem is missing, as it has no default.
     */
    @SerializedName("orderItem")
    public List<CourierGoodsItemInfo> list;
    @SerializedName("AMOUNT")
    public String amount;
    @SerializedName("paymentMethod")
    public List<PaymentMethods> paymentMethods;

    @SerializedName("vendorCode")
    public String vendorCode;
    @SerializedName("NET_PRICE")
    public double mNetPrice;
    @SerializedName("MODEL_NUM")
    public int modelNum;
    @SerializedName("DETACH_QTY")
    public int detachQty;
    @SerializedName("UOM_QTY")
    public int uomQty;
    @SerializedName("S_AMOUNT")
    public String sAmount;
    @SerializedName("STD_UOM")
    public String stdUom;
    /**
     * Starts true; no SerializedName is set, so only a key named isSelected would change it from
     * JSON.
     */
    public boolean isSelected = true;

    public boolean isBackGoodsBill() {
        return !TextUtils.isEmpty(masCode) && masCode.equals("RTNOTE");
    }
}
