/*
 * Gson-mapped delivery stop holding customer, address and coordinate strings, with AMOUNT read as
 * a double and COUNT as an int. isShowTip keeps its own lower camel case key and is a string, not
 * a boolean.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

public class LogistShopInfo extends BaseInfo {
	
	@SerializedName("USER_NO")
	public String userId;
	@SerializedName("FULLADDRESS")
	public String fullAddress;
	@SerializedName("RECEIVER_ADDRESS")
	public String receiverAddress;
	@SerializedName("LATITUDE")
	public String latitude;
	@SerializedName("LONGITUDE")
	public String longitude;
	@SerializedName("AMOUNT")
	public double amount;
	@SerializedName("COUNT")
	public int count;
	@SerializedName("CUST_NAME")
	public String custName;
	@SerializedName("AREA_ID")
	public String areaId;
	@SerializedName("isShowTip")
	public String isShowTip;
	//客户电话
	@SerializedName("RECEIVER_TEL")
	public String receiverTel;
	@SerializedName("RECEIVER_MOBILE")
	public String receiverMobile;

}
