package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 查询用户设置信息包体
 */
public class QuerySettingInfo extends BaseInfo {

	/** 默认标志 (1-是、0-否)**/
    @SerializedName("DEF_FLG")
    public String defFlg;
}
