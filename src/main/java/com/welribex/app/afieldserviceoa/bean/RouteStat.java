package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Function 车辆轨迹追踪的相关信息
 */
public class RouteStat extends BaseInfo{

	//事件类型名称
	@SerializedName("TYPE_NAME")
	public String title;
	//位置汉字
	@SerializedName("LOCATION")
	public String location;
	//描述
	@SerializedName("MEMO")
	public String desc;
	//时间
	@SerializedName("CREATE_DATE")
	public String dateTime;
	//纬度
	@SerializedName("LATITUDE")
	public String lat;
	//经度
	@SerializedName("LONGITUDE")
	public String lon;
}
