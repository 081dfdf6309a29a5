/*
 * One item inside a combo, mapped twice: Gson fills it from upper-case JSON keys, and the xUtils
 * database layer stores it in the comboitem table under the lower-case column names.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.google.gson.annotations.SerializedName;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.welribex.app.afieldserviceoa.bean.BaseInfo;

@Table(name = "comboitem")
public class ComboItemInfo extends BaseInfo {
	@SerializedName("COMBO_CODE")
	@Column(column = "combo_code")
	public String comboCode;
	@SerializedName("COMBO_PRICE")
	@Column(column = "combo_price")
	public double comboPrice;
	@SerializedName("UOM")
	@Column(column = "uom")
	public String uom;
	@SerializedName("STK_C")
	@Column(column = "stk_c")
	public String stkC;
	/**
	 * qty is an int here, whereas ComboInfo reads the same QTY key as a double.
	 */
	@SerializedName("QTY")
	@Column(column = "qty")
	public int qty;
	@SerializedName("STK_NAME")
	@Column(column = "stk_name")
	public String stkName;
	@SerializedName("ORG_NO")
	@Column(column = "org_no")
	public String orgNo;
	@SerializedName("NET_PRICE")
	@Column(column = "net_price")
	public double netPrice;
	@SerializedName("URL_ADDR")
	@Column(column = "url_addr")
	public String urlAddr;
}
