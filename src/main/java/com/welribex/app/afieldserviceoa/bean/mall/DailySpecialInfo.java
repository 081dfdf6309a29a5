/*
 * One daily-special product, read from JSON and stored by xUtils in the dailyspecial table. Only
 * the @Column fields get explicit column names.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.google.gson.annotations.SerializedName;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.welribex.app.afieldserviceoa.bean.BaseInfo;

@Table(name = "dailyspecial")
public class DailySpecialInfo extends BaseInfo {
	@SerializedName("MAS_PK_NO")
	public String masPkNo;
	@SerializedName("PK_NO")
	@Column(column = "pk_no")
	public int pkNo;
	@SerializedName("ITEM_PK_NO")
	public String itemPkNo;
	@SerializedName("MODLE")
	public String modle;
	/**
	 * LIST_PRICE is read into orgPrice, and its column keeps the camel-case name orgPrice, unlike
	 * the lower-case names of the other columns.
	 */
	@SerializedName("LIST_PRICE")
	@Column(column = "orgPrice")
	public double orgPrice;
	@SerializedName("PROM_PRICE")
	@Column(column = "prom_price")
	public double promPrice;
	@SerializedName("NET_PRICE")
	@Column(column = "net_price")
	public double netPrice;
	@SerializedName("URL_ADDR")
	@Column(column = "url_addr")
	public String urlAddr;
	@SerializedName("NAME")
	public String name;
	@SerializedName("ATP")
	public int atp;
	@SerializedName("LEFT_MAX_QTY")
	@Column(column = "left_max_qty")
	public int leftMaxQty;
	@SerializedName("SINGLE_CUST_QTY")
	@Column(column = "single_cust_qty")
	public int singleCustQty;
	@SerializedName("STK_NAME")
	@Column(column = "stk_name")
	public String stkName;
	@SerializedName("STK_C")
	@Column(column = "stk_c")
	public String stkC;
	/**
	 * count has no JSON name, so Gson matches it to a key named count.
	 */
	public int count;
	/**
	 * ATP_QTY lands in goodsNum, which is separate from atp, read from the ATP key.
	 */
	@SerializedName("ATP_QTY")
	public int goodsNum;
}
