/*
 * Gson-mapped entry of six strings read from NAME, ID, CODE, CRM_ADDRESS, HEAD_IMG and CRM_MOBILE.
 * It does not extend BaseInfo.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

public class PageListCategoryBean{
	@SerializedName("NAME")
	public String name;
	@SerializedName("ID")
	public String id;
	@SerializedName("CODE")
	public String code;
	@SerializedName("CRM_ADDRESS")
	public String crm_address;
	@SerializedName("HEAD_IMG")
	public String headimg;
	@SerializedName("CRM_MOBILE")
	public String crm_mobile;
}
