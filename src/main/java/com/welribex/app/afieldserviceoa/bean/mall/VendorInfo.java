/*
 * Holds a vendor's display name, user name and user number from upper-case keys. discount starts
 * at a fixed string and has no @SerializedName.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.google.gson.annotations.SerializedName;
import com.welribex.app.afieldserviceoa.bean.BaseInfo;

/**
 * 供应商信息
 *
 */
public class VendorInfo extends BaseInfo {
	public String discount = "0.88";
	@SerializedName("VENDOR_USER_NAME")
	public String vendorUserName;
	@SerializedName("VENDOR_NAME")
	public String vendorName;
	@SerializedName("VENDOR_USER_NO")
	public String vendorUserNo;


}
