package com.welribex.app.afieldserviceoa.bean;

/**
 * REFRESHCARTNUMS and REFRESHCARTNUMS2 have the same description but are distinct constants. A
 * receiver checking one does not match the other.
 */
public enum EventBusType {
	CHANGEACCOUNT, // 用户切换账号
	CHANGEFRAGMENT, // 主Activity MainActivity 改变Fragment
	UPDATE_HEADER, // 更新头像
	WITHDRAWSUCCESS, // 提现成功,刷新账户历史
	CHATNUMBER, // 更新会话列表
	ALIOOSKEY, // 是否切换阿里聊天
	HIDEMALLMENU, // 隐藏掉 商城的平台表单
	REFRESHCARTNUMS, // 刷新购物车数量
	REFRESHCARTNUMS2, // 刷新购物车数量
	REFRESHCARTLIST, // 刷新购物车列表
	CHANGECATEGROYLIST, // 切换分类列表
	CHANGEGOODSLIST, // 加入购物车
	REFRESHORDERLIST, // 刷新配送员端订单列表
	REFRESHH5CARTNUM, // 刷新配送端H5购物车数量
	BACKSTOCK_CHECKALL, //全选
	BACKSTOCK_UN_CHECKALL,//取消全选
	REFRESHROUTELINE,//刷新线路订单列表
	MAINGOSHOP, // goMemuPage
	GOCART, // goCartPage
	REFRESHORDER // 刷新订单列表
}
