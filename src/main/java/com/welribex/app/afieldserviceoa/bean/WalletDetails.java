/*
 * A wallet transaction record mapped by Gson. The direction flag is compared against the two
 * constants, and the amounts stay as strings.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Function 钱包交易记录
 */
public class WalletDetails extends BaseInfo{
	/**
	 * 0-加  1-减
	 */
	public static final String SEQ_PLUS = "0"; 
	/**
	 * Compare seqFlag with these constants through equals, because == compares references.
	 */
	public static final String SEQ_MINUS = "1"; 
	
	@SerializedName("CREATE_TIME")
	public String createTime;
	@SerializedName("CHANGE_NAME")
	public String changeName;
	@SerializedName("CUST_NAME")
	public String custName;
	/**
	 * A null or unknown flag matches neither constant, so callers need a fallback branch.
	 */
	@SerializedName("SEQFLAG")
	public String seqFlag;//0-加，1-减
	@SerializedName("EXP_AMOUNT")
	public String expAmount;//过期字段
	@SerializedName("SALE_AMOUNT")
	public String saleAmount;//售货字段
	@SerializedName("AMOUNT")
	public String amount;//可用字段
	@SerializedName("NOTE")
	public String note;//标记说明
}
