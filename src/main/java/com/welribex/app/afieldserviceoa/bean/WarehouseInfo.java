/*
 * A warehouse entry mapped by Gson: code, name and a default flag.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

public class WarehouseInfo extends BaseInfo {
	@SerializedName("WH_C")
	public String whC;//仓库代码
	@SerializedName("NAME")
	public String name;//仓库名称
	/**
	 * Any value other than "1", including null, means the warehouse is not the default.
	 */
	@SerializedName("DEF_FLG")
	public String defFlg;//是否是默认仓库：1-默认
}
