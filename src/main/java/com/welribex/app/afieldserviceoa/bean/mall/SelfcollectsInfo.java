/*
 * A slimmer pickup-point record than SelfcollectInfo. The explicit key names equal the field
 * names, so renaming a field leaves its JSON key unchanged.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.google.gson.annotations.SerializedName;
import com.welribex.app.afieldserviceoa.bean.BaseInfo;

/**
 * 自提点数据
 *
 */
public class SelfcollectsInfo extends BaseInfo {
	@SerializedName("scName")
	public String scName; //自提点名称
	@SerializedName("scMobile")
	public String scMobile; //电话
	@SerializedName("scAddress")
	public String scAddress; //地址

	@SerializedName("pkNo")
	public String pkNo;

}
