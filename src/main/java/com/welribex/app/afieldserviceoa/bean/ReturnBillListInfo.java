/*
 * Gson-mapped return bill holding MAS_NO, a boxed Double total that stays null when TOTAL_AMOUNT
 * is absent, goods count and status as strings, picture URLs, a ReturnGoodsInfo list and vendor
 * name, plus an unannotated isSelected flag.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReturnBillListInfo extends BaseInfo {

	@SerializedName("MAS_NO")
	public String maxno;
	@SerializedName("TOTAL_AMOUNT")
	public Double amount;
	@SerializedName("GOODS_COUNT")
	public String goodsCount;
	@SerializedName("STATUS_FLG")
	public String statusFlag;
	@SerializedName("URL_ADDRS")
	public List<String> pictrues;
	@SerializedName("PRODUCT")
	public List<ReturnGoodsInfo> list;
	public boolean isSelected;

	@SerializedName("VENDOR_NAME")
	public String venderName;


}
