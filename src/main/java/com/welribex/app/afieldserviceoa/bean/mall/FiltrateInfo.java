/*
 * One filter option covering category levels and brand, read from JSON, plus local selection and
 * display state.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.google.gson.annotations.SerializedName;
import com.welribex.app.afieldserviceoa.bean.BaseInfo;

public class FiltrateInfo extends BaseInfo {
	@SerializedName("CAT2_NAME")
	public String cat2_name;
	@SerializedName("CAT3_NAME")
	public String cat3_name;
	@SerializedName("NAME")
	public String name;
	@SerializedName("CAT2_ID")
	public String cat2_id;
	@SerializedName("CAT3_ID")
	public String cat3_id;
	@SerializedName("BRAND_C")
	public String brand_c;
	/**
	 * Both local flags start off: unselected, and hidden with status 0.
	 */
	public boolean bSelected = false;
	// 0不显示,1显示
	public int status = 0;
}
