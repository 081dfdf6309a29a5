/*
 * Coupon record read by Gson from the server's upper-case keys: identity, face value, quantities,
 * validity dates and claim status.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.google.gson.annotations.SerializedName;
import com.welribex.app.afieldserviceoa.bean.BaseInfo;

public class CouponsInfo extends BaseInfo {
	@SerializedName("CP_CODE")
	public String cpCode;// 优惠券脚本状态
	@SerializedName("CP_ID")
	public String cpId;// 优惠券id
	@SerializedName("CP_NAME")
	public String name;// 优惠券名称
	@SerializedName("CP_PROP")
	public String cpProp;// 折扣类优惠券代码
	/**
	 * The face value is a double, while the minimum spend at MIN_AMT_NEED arrives as a String, so
	 * comparing the two needs a parse first.
	 */
	@SerializedName("CP_VALUE")
	public double value;// 优惠券面额
	@SerializedName("CP_QTY")
	public int cpQty;// 优惠券数量
	@SerializedName("LEFT_QTY")
	public int leftQty;// 剩余数量
	/**
	 * The validity dates stay as the raw strings sent.
	 */
	@SerializedName("CM_DATE_FROM")
	public String dateFrom;// 有效起始日期
	@SerializedName("CM_DATE_TO")
	public String dateTo;// 有效终止日期
	@SerializedName("CC_NAME")
	public String ccName;// 优惠券类型名称
	@SerializedName("CC_CODE")
	public String code;// 优惠券类型代码
	@SerializedName("STATUS_FLG")
	public String status;// 领取优惠券状态
	@SerializedName("MIN_AMT_NEED")
	public String minAmtNeed;
	@SerializedName("SINGLE_CUST_MAX_QTY")
	public int singleCustMaxQty;
	@SerializedName("CP_PROP_VAR")
	public String cp_prop_var;
	@SerializedName("USER_NAME")
	public String userName;

}
