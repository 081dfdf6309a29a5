package com.welribex.app.afieldserviceoa.bean.mall;

import com.google.gson.annotations.SerializedName;
import com.welribex.app.afieldserviceoa.bean.BaseInfo;

/**
 * 子账户信息
 *
 */
public class SubaccountInfo extends BaseInfo {
	/** 账户余额 */
	@SerializedName("AMOUNT")
	public double amount = 0;
	/** 账户积分 */
	@SerializedName("POINTS")
	public int points = 0;
}
