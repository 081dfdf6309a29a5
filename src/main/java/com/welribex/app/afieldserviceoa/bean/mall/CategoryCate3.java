/*
 * Leaf of the category tree, holding an id, a name and an address string.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.google.gson.annotations.SerializedName;
import com.welribex.app.afieldserviceoa.bean.BaseInfo;

public class CategoryCate3 extends BaseInfo {
	@SerializedName("CAT3_ID")
	public String cat3Id;
	/**
	 * Gson reads the name from either the APP3_NAME or the CAT3_NAME key.
	 */
	@SerializedName(value = "APP3_NAME", alternate = { "CAT3_NAME" })
	public String app3Name;
	@SerializedName("URL_ADDR")
	public String urlAddr;
}
