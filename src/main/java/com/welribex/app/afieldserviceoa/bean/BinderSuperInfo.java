/*
 * Contact record read by Gson, holding names, a user number and three phone fields. getPhoneNum
 * reduces the three phone fields to one number.
 */
package com.welribex.app.afieldserviceoa.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class BinderSuperInfo {
	@SerializedName("CRM_MOBILE")
	private String crmMobile;
	@SerializedName("USER_NO")
	private String userNo;
	@SerializedName("NAME")
	private String name;
	@SerializedName("USER_NAME")
	private String userName;
	@SerializedName("CRM_TEL")
	private String crmTel;
	@SerializedName("BUNDING_MOBILE")
	private String bundingMobile;

	/**
	 * Not annotated, so Gson fills it only from an isCheck key; otherwise it stays false.
	 */
	private boolean isCheck;// 是否流水支持


	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public String getBundingMobile() {
		return bundingMobile;
	}

	public void setBundingMobile(String bundingMobile) {
		this.bundingMobile = bundingMobile;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUserNo() {
		return userNo;
	}

	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}
	public String getCrmMobile() {
		return crmMobile;
	}

	public void setCrmMobile(String crmMobile) {
		this.crmMobile = crmMobile;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getCrmTel() {
		return crmTel;
	}

	public void setCrmTel(String crmTel) {
		this.crmTel = crmTel;
	}

	/**
	 * Returns the first non-empty value of bundingMobile, crmMobile and crmTel, checked in that
	 * order. For example, with bundingMobile null and crmMobile "", it falls through to crmTel.
	 * With all three empty it returns "" rather than null, so callers need no null check.
	 */
	public String getPhoneNum(){
		if(!TextUtils.isEmpty(bundingMobile)){
			return bundingMobile;
		}else if(!TextUtils.isEmpty(crmMobile)){
			return crmMobile;
		}else if(!TextUtils.isEmpty(crmTel)){
			return crmTel;
		}else {
			return "";
		}
	}
}
