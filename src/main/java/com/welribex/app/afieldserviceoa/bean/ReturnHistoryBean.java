/*
 * Gson-mapped history result made of an isBill string and a list of VENDORNAMESBean under
 * VENDOR_NAMES.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReturnHistoryBean extends BaseInfo {
    @SerializedName("isBill")
	public String isBill;
	@SerializedName("VENDOR_NAMES")
	public List<VENDORNAMESBean> VENDOR_NAMES;
}
