package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Function 车辆轨迹追踪的相关信息
 */
public class RouteStatChoose{

	//事件类型名称
	@SerializedName("NAME")
	public String name;
	//事件类型code
	@SerializedName("CODE")
	public String typeCode;

	//是否选中
	public boolean isCheck;
}
