/*
 * Gson-mapped return reason record in which every field is a string read from the upper-case key
 * in its annotation.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

public class ReturnReasonInfo extends BaseInfo {

	/** 退货原因备注 **/
	@SerializedName("REASON")
    public String reason;
	/** 客户编码 **/
	@SerializedName("VENDOR_NO")
    public String vendorNo;
	/** 创建人 **/
	@SerializedName("CREATER")
    public String creater;
	/** 主键 **/
	@SerializedName("PK_NO")
    public String pkNo;
	/** 状态标志 **/
	@SerializedName("STATUS")
    public String status;
	/** 退货原因类别 **/
	@SerializedName("REASON_TYPE")
    public String reasonType;
}
