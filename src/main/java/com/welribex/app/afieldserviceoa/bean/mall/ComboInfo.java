/*
 * Describes one combo offer as sent by the server: identity, stock and sales counts, prices,
 * unit-of-measure figures and a validity window. Gson maps each field from its upper-case JSON
 * key.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.google.gson.annotations.SerializedName;
import com.welribex.app.afieldserviceoa.bean.BaseInfo;

public class ComboInfo extends BaseInfo {

	@SerializedName("COMBO_ID")
	public String comboId;
	/**
	 * ORG_NO is read as an int here but as a String in ComboItemInfo, so the same key has
	 * different types across classes.
	 */
	@SerializedName("ORG_NO")
	public int orgNo;
	@SerializedName("COMBO_CODE")
	public String comboCode;
	@SerializedName("COMBO_NAME")
	public String comboName;
	@SerializedName("STATUS_FLG")
	public String statusFlg;
	@SerializedName("SALES_QTY")
	public int salesQty;
	@SerializedName("STK_QTY")
	public int stkQty;
	/**
	 * All price fields are doubles, so sums of them can carry binary rounding error.
	 */
	@SerializedName("LIST_PRICE")
	public double listPrice;
	@SerializedName("NET_PRICE")
	public double netPrice;
	@SerializedName("COMBO_PRICE")
	public double comboPrice;
	@SerializedName("TOTAL_PRICE")
	public double totalPrice;
	@SerializedName("ATP_QTY")
	public int atpQty;
	@SerializedName("UOM")
	public String uom;
	@SerializedName("UOM_RATIO")
	public int uomRatio;
	@SerializedName("UOM_QTY")
	public int uomQty;
	@SerializedName("QTY")
	public double qty;
	@SerializedName("PRODUCT_THUMBNAIL")
	public String productThumbnail;
	/**
	 * Dates stay as the raw strings sent; nothing here parses them.
	 */
	@SerializedName("BEGIN_DATE")
	public String beginDate;
	@SerializedName("END_DATE")
	public String endDate;
	@SerializedName("STK_C")
	public String stkC;
	@SerializedName("STK_NAME")
	public String stkName;
	@SerializedName("ITEM_ID")
	public String itemId;
	@SerializedName("DISC_NUM")
	public double discNum;
	@SerializedName("SUM_NET_PRICE")
	public double sumNetPrice;
}
