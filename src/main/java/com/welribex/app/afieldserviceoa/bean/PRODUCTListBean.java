/*
 * Gson-mapped product line: quantities are ints, prices and amount are doubles, and codes, names,
 * dates and status are strings. REASON and REMARK start as empty strings, so they are non-null
 * when their keys are absent.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class PRODUCTListBean extends BaseInfo {
    @SerializedName("AMOUNT")
    public double amount;
    @SerializedName("DETACH_QTY")
    public int num;
    @SerializedName("UOM_QTY")
    public int allNum;
    @SerializedName("UOM")//金额单位
    public String allUom;
    @SerializedName("NET_PRICE")// 单价
    public double allPrice;
    @SerializedName("QTY2")//订货数量
    public int QTY2;
    @SerializedName("STD_UOM")
    public String uom;
    @SerializedName("NAME_EXTEND")
    public String nameExtend;
    @SerializedName("STK_NAME_EXT")
    public String name;
    @SerializedName("URL_ADDR")
    public String imgUrl;
    @SerializedName("STK_C")
    public String stkC;

    @SerializedName("MODEL_NUM")
    public int MODEL_NUM;


    @SerializedName("MAS_DATE")
    public String masDate;

    @SerializedName("MAS_NO")
    public String masNo;

    @SerializedName("PK_NO")
    public String pkNO;
    @SerializedName("FIRST_MAS_NO")
    public String firstMasNo;
    @SerializedName("VENDOR_NAME")
    public String vendorName;
    @SerializedName("REASON")
    public String REASON = "";
    @SerializedName("REMARK")
    public String REMARK = "";

    @SerializedName("STD_PRICE")
    public double STD_PRICE;// 标准单价

    @SerializedName("STATUS_FLG")
    public String STATUS_FLG;// 状态标志

    /**回仓原因 **/

    @SerializedName("RESALABLE_FLG")
    public String RESALABLE_FLG;

    /**
     * Returns amount, not allPrice, built with the BigDecimal double constructor, which keeps the
     * exact binary value: an amount of 0.1 becomes
     * 0.1000000000000000055511151231257827021181583404541015625 rather than 0.1.
     */
    public BigDecimal getAllPrice() {
        return new BigDecimal(amount);
    }
}
