/*
 * Pairs a stock code with its PLU code, both read as strings from JSON.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.google.gson.annotations.SerializedName;
import com.welribex.app.afieldserviceoa.bean.BaseInfo;

public class DetailPluc extends BaseInfo {
	@SerializedName("STK_C")
	public String stkC;
	@SerializedName("PLU_C")
	public String pluC;
}
