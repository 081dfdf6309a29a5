/*
 * Gson-mapped line of goods being returned, plus an unannotated isChecked selection flag. Counts
 * are ints, prices, amounts and ratios are doubles, and codes, names and flags are strings.
 * getAllPrice and getRealReturnPrice turn the double fields into BigDecimal values.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class ReturnGoodsInfo extends BaseInfo {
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

    @SerializedName("STK_NAME")
    public String stkName;


    @SerializedName("MAS_DATE")
    public String masDate;

    @SerializedName("MAS_NO")
    public String masNo;

    /**
     * ITEM_PK_NO fills this field while ITEMPKNO fills itemPkNo, so the two keys stay in separate
     * fields.
     */
    @SerializedName("ITEM_PK_NO")
    public String item_Pk_No;

    @SerializedName("PK_NO")
    public String pkNO;


    @SerializedName("FIRST_MAS_NO")
    public String firstMasNo;
    @SerializedName("VENDOR_NAME")
    public String vendorName;
    /**
     * reason and remark start empty, so they are non-null unless the JSON supplies null for them.
     */
    @SerializedName("REASON")
    public String reason = "";
    @SerializedName("REMARK")
    public String remark = "";

    @SerializedName("MODEL_NUM")
    public int modelNum;

    @SerializedName("STD_PRICE")
    public double price;

    @SerializedName("REMAKR6")
    public String remark6;

    @SerializedName("DIFF_MISC_AMT")
    public double diffMiscAmt;

    @SerializedName("MODLE")
    public String modle;

    @SerializedName("ITEMPKNO")
    public String itemPkNo;//itempkno是小票详情是用的pk

    /**
     * 选择状态
     */
    public boolean isChecked;

    // 已退货数量
    @SerializedName("QTY2")
    public int orderNum;

    /**回仓原因 **/
    @SerializedName("RESALABLE_FLG")
    public String resalAbleFlg;

    @SerializedName("STATUS_FLG")
    public String statusFlg;

    @SerializedName("BASE_RATIO")
    public double baseRatio;

    @SerializedName("LIST_PRICE")
    public double listPrice;

    /**
     * Returns amount, not allPrice, built with the BigDecimal double constructor, which keeps the
     * exact binary value; 0.1 becomes 0.1000000000000000055511151231257827021181583404541015625.
     */
    public BigDecimal getAllPrice() {
        return new BigDecimal(amount);
    }

    /**
     * Returns allNum × allPrice + price × num − diffMiscAmt. Both products are taken in BigDecimal
     * from the decimal form of each double. For example, price 1.2 with num 3 gives
     * 3.6.
     */
    public BigDecimal getRealReturnPrice() {
        BigDecimal alldouble = BigDecimal.valueOf(allPrice).multiply(BigDecimal.valueOf(allNum));
        BigDecimal bigDecimal = BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(num));
        // Worked example: allPrice 2.5 and allNum 2 give 5.0, price 1.2 and num 3 give 3.6, and
        // diffMiscAmt 0.6 gives 5.0 + 3.6 − 0.6 = 8.0. The result goes negative if diffMiscAmt
        // exceeds the two products combined.
        return alldouble.add(bigDecimal).subtract(BigDecimal.valueOf(diffMiscAmt));
    }
}
