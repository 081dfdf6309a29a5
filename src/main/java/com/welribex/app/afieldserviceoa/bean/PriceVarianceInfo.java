/*
 * Gson-mapped code and description strings read from ODR_CODE and ODR_DESC.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

public class PriceVarianceInfo extends BaseInfo {

	@SerializedName("ODR_CODE")
	public String odrCode;

	@SerializedName("ODR_DESC")
	public String odrDesc;
}
