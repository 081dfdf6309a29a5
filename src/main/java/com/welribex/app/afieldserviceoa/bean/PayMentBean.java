/*
 * Payment request fields kept as strings. The amount fields start at 0, and flag, phone and
 * smsValidCode start empty. A list of BanlanceAndIOUInfo.OrderCpIds is attached.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.welribex.app.afieldserviceoa.bean.requestBean.BanlanceAndIOUInfo;

import java.util.List;

public class PayMentBean {
	
	public String orderIds;
	public String flag="";
	
	public String noExtraPrice="0";
	public String leftPay="0";
	public String amountPay="0";
	public String iouPay="0";
	public String phone="";
	public String smsValidCode = "";
	//是否不加价
	public String noExtraFlag;

	//打欠条供应商信息
	public List<BanlanceAndIOUInfo.OrderCpIds> mListIds;
}
