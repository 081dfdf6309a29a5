/*
 * A shop visit record parsed by Gson from upper-case keys. Both the post date and the visit date
 * stay as unparsed strings.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 走访信息
 *
 */
public class ShopVisitInfo extends BaseInfo{

	@SerializedName("TITLE")
	public String title;
	
	@SerializedName("PK_NO")
	public String pkNo;
	
	@SerializedName("DESCRIPTION")
	public String description;
	
	@SerializedName("POST_DATE")
	public String postDate;
	
	@SerializedName("PIC_URL")
	public String picUrl;
	
	@SerializedName("CUST_USER_NO")
	public String custUserNo;
	
	@SerializedName("CUST_NAME")
	public String custName;

	@SerializedName("VISIT_DATE")
	public String visitDate;
	
	/**
	 * The status is a raw string; no values are checked or defined here.
	 */
	@SerializedName("STATUS_FLG")
	public String statusFlg;
	
	}
