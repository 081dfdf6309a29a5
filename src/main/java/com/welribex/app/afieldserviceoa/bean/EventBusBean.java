/*
 * Carries one event as an int code with either a text message or a ProvinceResult; each
 * constructor sets the code and one payload, leaving the other null. The codes are public static
 * ints with distinct values from 100 to 121.
 */
package com.welribex.app.afieldserviceoa.bean;

public class EventBusBean {

	/**
	 * A new code needs an unused value, such as 122, to stay distinct from these.
	 */
	public static int EVENT_BUS_LOGINOUT = 100;
	public static int EVENT_BUS_SHOW_PIC_POPWINDOW = 101;
	public static int EVENT_BUS_TAKE_PIC = 102;
	public static int EVENT_BUS_CHOSE_PIC = 103;

	public static int EVENT_BUS_SHOW_PROVINCE = 104;

	public static int EVENt_BUS_REFRESH_STORELIST = 105;
	public static int EVENt_BUS_INTENT_STORELIST = 106;
	public static int EVENt_BUS_REFRESH2_STORELIST = 107;

	public static int EVENT_BUS_PROVINCE_INFO = 108;// 通报省份选择

	public static int EVENT_BUS_UPDATE_ORDER_NUM = 109;// 更新订单个数

	public static int EVENT_BUS_REFRESH_OFFLINE_ORDERLIST = 110;// 刷新下线开单订单列表

	public static int EVENT_BUS_REFRESH_OFFLINE_ORDERLIST_PRICE_NUMS = 111;// 刷新下线开单订单总数和总金额

	public static int EVENT_BUS_REFRESH_OFFLINE_ORDERLIST_ALL = 112;// 刷新下线开单模块---需要刷新有新的补订单

	public static int EVEBT_BUS_REFRESH_BACK_ORDERS = 113;// 刷新退货开单数量和退货列表
	
	public static int EVENT_BUS_REFRESH_NOTICE_MSG = 114;// 刷新通知消息列表
	
	public static int EVEBT_BUS_REFRESH_APPLY_STATUS = 115;// 刷新商家入股申请状态
	
	public static int EVENT_BUS_REFRESH_OFTEN_STOCK_NUMS = 116;//通报 用户出入股登记常用电话号码
	
	public static int EVENT_BUS_REFRESH_COMMISSION_STOCK_NUMS = 117;//通报 用户出入股登记网点佣人登记电话号码
	
	public static int EVENT_BUS_REFRESH_NEW_STOCK_NUMS= 118;//通报 用户出入股登记网点新用户登记电话号码
	
	public static int EVENT_BUS_REFRESH_STOCK_NUMS= 119;//通报 切换网点用户登记电话号码
	
	public static int EVENT_BUS_CATEGROYLIST= 120;//通报 切换店铺切换购物车清空分类列表
	
	public static int EVENT_BUS_RERESH_HOMEPAGE= 121;//通报 更新用户的身份刷新首页UI副身份切换
	
	/**
	 * Can be changed after construction through setCode.
	 */
	private int code;
	private String msg;// 消息体
	private ProvinceResult provinceBean;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	/**
	 * provinceBean stays null for events built here.
	 */
	public EventBusBean(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	/**
	 * msg stays null for events built here.
	 */
	public EventBusBean(int code, ProvinceResult provinceBean) {
		this.code = code;
		this.provinceBean = provinceBean;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * Null for events made with the string constructor unless setProvinceBean is called.
	 */
	public ProvinceResult getProvinceBean() {
		return provinceBean;
	}

	public void setProvinceBean(ProvinceResult provinceBean) {
		this.provinceBean = provinceBean;
	}

}
