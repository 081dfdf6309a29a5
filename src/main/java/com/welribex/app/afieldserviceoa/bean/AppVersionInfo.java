/*
 * Gson holder for one app version entry. VER_NUM parses as a double, so versions can be compared
 * with < or >, while FORCE_FLG stays a raw String.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

public class AppVersionInfo {
	@SerializedName("APP_CODE")
	public String appCode;
	@SerializedName("VER_NUM")
	public double versionNum;
	@SerializedName("URL")
	public String downLoadUrl;
	@SerializedName("FORCE_FLG")
	public String forceFlg;
	@SerializedName("VER_LOG")
	public String versionLog;
	@SerializedName("A_CREATE_DATE")
	public String createDate;
	@SerializedName("UUID")
	public String uuid;
	@SerializedName("APP_NAME")
	public String appName;
}
