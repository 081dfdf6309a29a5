/*
 * Maps one order line item from JSON keys onto fields through Gson's SerializedName annotations,
 * keeping most quantities and prices as strings and turning them into BigDecimal only when a total
 * is asked for. getOrderPrice, getDelZeroPrice, getNormalPrice and getGoodsAmount each rebuild an
 * amount from netPrice and a different quantity field. They read the raw fields rather than the
 * getters, so a null or non-numeric netPrice or quantity makes them throw. getNetPrice and getQyt1
 * only shape values for reading and change no state.
 */
package com.welribex.app.afieldserviceoa.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.welribex.qpwalib.utils.StringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CourierGoodsItemInfo extends BaseInfo{
	@SerializedName("MAS_CODE")
	public String mas_code;
	/**
	 * Filled from the ODR_CODE key, so the Java name and the JSON key differ here.
	 */
	@SerializedName("ODR_CODE")
	public String diffTypeCode;
	@SerializedName("NET_PRICE")
	public String netPrice;
	@SerializedName("LIST_PRICE")
	public String listPrice;
	/**
	 * Divisor in getOrderPrice and getDelZeroPrice; when it is 0 both return 0.00 instead of
	 * dividing.
	 */
	@SerializedName("MODEL_NUM")
	public int model_num;
	/**
	 * Parsed with new BigDecimal in the price methods, so it must hold a plain decimal number;
	 * getQyt1 turns null into "0" but those methods read this field directly.
	 */
	@SerializedName("QTY1")
	public String qyt1;
	@SerializedName("QTY2")
	public String qyt2;
	private String goodsAmount;
	@SerializedName("RESALABLE_FLG")
	public String resalAbleFlg;
	@SerializedName("STK_FLG")
	public String stkFlg;
	@SerializedName("MAS_PK_NO")
	public String orderId;
	@SerializedName("PK_NO")
	public String pkNo;
	@SerializedName("ITEM_NO")
	public String itemNo;
	@SerializedName("STK_C")
	public String goodsId;
	@SerializedName("UOM_QTY")
	public int goodsNum;
	@SerializedName("STK_NAME")
	public String goodsName;
	@SerializedName("UOM")
	public String uom;
	
	@SerializedName("DIFF_AMOUNT")
	private String diffAmount;
	@SerializedName("SJQTY")
	public String sjQty;

	@SerializedName("DISC_NUM")
	public String discNum;
	@SerializedName("NAME_EXTEND")
	public String nameExtend;

	@SerializedName("DIFF_MISC_AMT")
	public String diffMiscAmt;

	@SerializedName("DIFF_REMARK")
	public String diffRemark;

    @SerializedName("FREIGHT")
    public String freight;

    @SerializedName("MODLE")
    public String modle;


    @SerializedName("DETACH_QTY")
    public int detach_qty;

    @SerializedName("MISC_PAY_AMT")
    public String miscPayAmt;

    /**
     * Kept as text and parsed as a decimal in getDelZeroPrice, where it takes the place detach_qty
     * has in getOrderPrice.
     */
    @SerializedName("LC_RATE")
    public String lc_rate;

	@SerializedName("STD_UOM")
	public String stdUom;

	@SerializedName("PRINT_PREFIX")
	public String print_prefix;

	public String getPrint_prefix() {
		return print_prefix;
	}

	public void setPrint_prefix(String print_prefix) {
		this.print_prefix = print_prefix;
	}

	/**
	 * Returns qyt1 × netPrice plus detach_qty × netPrice ÷ model_num, with only the divided part
	 * rounded half-up to two places; for example qyt1 "3", netPrice "12.50", detach_qty 4 and
	 * model_num 6 give 37.50 + 8.33 = 45.83.
	 */
	public BigDecimal getOrderPrice(){
		BigDecimal sendNum = new BigDecimal(qyt1);
		BigDecimal itemPrice = new BigDecimal(netPrice);
		BigDecimal detachQty = new BigDecimal(detach_qty);
		BigDecimal modelNum = new BigDecimal(model_num);
		// Checked after parsing, so a bad qyt1 or netPrice still throws even when model_num is 0;
		// the guard avoids the ArithmeticException that dividing by zero would raise.
		if (modelNum.doubleValue() == 0){
			return new BigDecimal("0.00");
		}
		// The whole-unit product is not rounded, so the result keeps the scale of netPrice when it
		// has more than two decimals.
		BigDecimal price = sendNum.multiply(itemPrice);
		price = price.add(detachQty.multiply(itemPrice).divide(modelNum,2, RoundingMode.HALF_UP));
		return price;
	}

	/**
	 * Same formula as getOrderPrice with lc_rate in place of detach_qty: qyt1 "2", netPrice "10",
	 * lc_rate "0.5" and model_num 4 give 20 + 1.25 = 21.25.
	 */
	public BigDecimal getDelZeroPrice(){
		BigDecimal sendNum = new BigDecimal(qyt1);
		BigDecimal itemPrice = new BigDecimal(netPrice);
		BigDecimal lcRate = new BigDecimal(lc_rate);
		BigDecimal modelNum = new BigDecimal(model_num);
		if (modelNum.doubleValue() == 0){
			return new BigDecimal("0.00");
		}
		BigDecimal price = sendNum.multiply(itemPrice);
		price = price.add(lcRate.multiply(itemPrice).divide(modelNum,2, RoundingMode.HALF_UP));
		return price;
	}

	/**
	 * Plain goodsNum × netPrice with no rounding and no zero guard, e.g. 5 × "3.20" gives 16.00.
	 */
	public BigDecimal getNormalPrice(){
		BigDecimal sendNum = new BigDecimal(goodsNum);
		BigDecimal itemPrice = new BigDecimal(netPrice);
		return sendNum.multiply(itemPrice);
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getPkNo() {
		return pkNo;
	}

	public void setPkNo(String pkNo) {
		this.pkNo = pkNo;
	}

	/**
	 * Null becomes "0"; an empty string is returned unchanged.
	 */
	public String getQyt1() {
		if (qyt1 != null){
			return qyt1;
		}else {
			return "0";
		}
	}

	public void setQyt1(String qyt1) {
		this.qyt1 = qyt1;
	}

	public String getQyt2() {
		return qyt2;
	}

	public void setQyt2(String qyt2) {
		this.qyt2 = qyt2;
	}

	public String getItemNo() {
		return itemNo;
	}

	public void setItemNo(String itemNo) {
		this.itemNo = itemNo;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public int getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(int goodsNum) {
		this.goodsNum = goodsNum;
	}

	public String getStkFlg() {
		return stkFlg;
	}

	public void setStkFlg(String stkFlg) {
		this.stkFlg = stkFlg;
	}

	public String getUom() {
		return uom;
	}

	public void setUom(String uom) {
		this.uom = uom;
	}

	public String getListPrice() {
		return listPrice;
	}

	public void setListPrice(String listPrice) {
		this.listPrice = listPrice;
	}

	public String getNetPrice() {
        // Empty text, or text that StringUtils.isPrice rejects, is handed back untouched so the
        // caller sees the raw value.
        if(TextUtils.isEmpty(netPrice)||!StringUtils.isPrice(netPrice))
            return netPrice;
		// Goes through a double and the default-locale formatter, so "12.5" becomes "12.50"; the
		// price methods above do not use this rounded form.
		return String.format("%1$.2f", Double.parseDouble(netPrice)) ;
	}

	public void setNetPrice(String netPrice) {
		this.netPrice = netPrice;
	}

	public String getDiscNum() {
		return discNum;
	}

	public void setDiscNum(String discNum) {
		this.discNum = discNum;
	}

	public String getDiffMiscAmt() {
		return diffMiscAmt;
	}

	public void setDiffMiscAmt(String diffMiscAmt) {
		this.diffMiscAmt = diffMiscAmt;
	}

	public String getDiffRemark() {
		return diffRemark;
	}

	public void setDiffRemark(String diffRemark) {
		this.diffRemark = diffRemark;
	}

	public String getDiffTypeCode() {
		return diffTypeCode;
	}

	public void setDiffTypeCode(String diffTypeCode) {
		this.diffTypeCode = diffTypeCode;
	}

	@SerializedName("PLU_C")
	private String plu_c;

	public String getPlu_c() {
		return plu_c;
	}

	public void setPlu_c(String plu_c) {
		this.plu_c = plu_c;
	}

	public String getDiffAmount() {
		return diffAmount;
	}

	public void setDiffAmount(String diffAmount) {
		this.diffAmount = diffAmount;
	}


	/**
	 * 商品总价 单价*发货数量
	 */
	public String getGoodsAmount() {
		// Quantity prefers qyt2, falls back to qyt1 and is 0 when both are null, so qyt1 "3" with
		// netPrice "1.335" gives 4.005, which the %.2f format rounds half-up to "4.01".
		BigDecimal bdQty = new BigDecimal(0);
		if(qyt2!=null){
			bdQty = new BigDecimal(qyt2);
		}else if(qyt1!=null){
			bdQty = new BigDecimal(qyt1);
		}
		// A null netPrice throws NullPointerException here even when the quantity is 0.
		BigDecimal bdNetPrice = new BigDecimal(netPrice);
		BigDecimal bdGoodsAmount = bdNetPrice.multiply(bdQty);
	    return String.format("%.2f",bdGoodsAmount);
	}

	public void setGoodsAmount(String goodsAmount) {
		this.goodsAmount = goodsAmount;
	}

	public String getSjQty() {
		return sjQty;
	}

	public void setSjQty(String sjQty) {
		this.sjQty = sjQty;
	}

	public String getModle() {
		return modle;
	}

	public void setModle(String modle) {
		this.modle = modle;
	}

	public int getDetach_qty() {
		return detach_qty;
	}

	public void setDetach_qty(int detach_qty) {
		this.detach_qty = detach_qty;
	}

	public int getModel_num() {
		return model_num;
	}

	public void setModel_num(int model_num) {
		this.model_num = model_num;
	}

	public String getStdUom() {
		return stdUom;
	}

	public void setStdUom(String stdUom) {
		this.stdUom = stdUom;
	}

	public String getLc_rate() {
		return lc_rate;
	}

	public void setLc_rate(String lc_rate) {
		this.lc_rate = lc_rate;
	}
}
