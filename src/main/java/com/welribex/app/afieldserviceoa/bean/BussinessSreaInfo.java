/*
 * Business area code and name from Gson, plus an isSelect flag that the client toggles and that
 * starts false.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

public class BussinessSreaInfo extends BaseInfo {
	@SerializedName("business_area_no")
	public String busAreaNo;// (string) 业务区域编码
	@SerializedName("business_area_value")
	public String busAreaValue;// (string)业务区域名称
	public boolean isSelect;// 控制是否选中
}
