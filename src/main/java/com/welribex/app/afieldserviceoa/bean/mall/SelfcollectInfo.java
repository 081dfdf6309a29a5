/*
 * Holds one self-pickup point entirely as strings, including its sort number and active flag. No
 * field has @SerializedName, so any JSON mapping relies on the field names themselves.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.welribex.app.afieldserviceoa.bean.BaseInfo;

/**
 * 自提点数据
 *
 */
public class SelfcollectInfo extends BaseInfo {
	public String pkNo;
	public String orgNo;
	public String sortNo;
	public String scType;
	public String scCode;
	public String scName;
	public String areaId;
	public String scAddress;
	public String scZip;
	public String scTel;
	public String scMobile;
	public String description;
	public String scPic;
	public String activeFlg;

}
