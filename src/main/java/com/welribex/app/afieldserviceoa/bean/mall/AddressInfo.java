/*
 * Holds one delivery address. Gson fills the annotated fields from upper-case JSON keys, while
 * area and isSelected are local fields read under their own names. isSelected starts false.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.google.gson.annotations.SerializedName;
import com.welribex.app.afieldserviceoa.bean.BaseInfo;

public class AddressInfo extends BaseInfo {
	private static final long serialVersionUID = 1L;
	@SerializedName("PK_NO")
	public int addressId;//地址id
	@SerializedName("USER_NO")
	public String userId;//用户id
	@SerializedName("AREA_ID")
	public int areaId;
	@SerializedName("TEL")
	public String tel;//固定电话
	@SerializedName("MOBILE")
	public String phone;//联系电话
	@SerializedName("ADDRESS1")
	public String address;//剩余地址
	@SerializedName ("FULLADDRESS")
	public String fullAddress;//整个地址
	@SerializedName("PIC")
	public String name;//收货人
	@SerializedName("DEF_FLG")
	public String def;//是否是默认地址
	public String area;//小区
	public boolean isSelected;//是否已经被选中
}
