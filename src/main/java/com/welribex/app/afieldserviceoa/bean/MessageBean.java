/*
 * Push message stored in the xUtils table pushmessage, each persisted field mapped to the column
 * named in its annotation. actionName is stored under the column title. Only type, isReaded, extra
 * and url carry Gson's Expose. prizeCode and prizeId are marked Transient so the database layer
 * skips them, while clientInfo has no column annotation and starts as N.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.Expose;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

@Table(name = "pushmessage")
public class MessageBean extends EntityBase {

	/**
	 * 消息类型
	 */
	@Expose
	@Column(column = "type")
	public int type;
	/**
	 * 消息id
	 */
	@Column(column = "pkNo")
	public String pkNo;
	/**
	 * 消息标题
	 */
	@Column(column = "title")
	public String actionName;
	/**
	 * 消息id
	 */
	@Column(column = "actionId")
	public String actionId;
	/**
	 * 用户名称
	 */
	@Column(column = "userName")
	public String userName;
	/**
	 * 用户id
	 */
	@Column(column = "userNo")
	public String userNo;
	/**
	 * 消息内容
	 */
	@Column(column = "detail")
	public String detail;
	/**
	 * 消息是否已读
	 */
	@Expose
	@Column(column = "isReaded")
	public int isReaded;
	/**
	 * 消息日期
	 */
	@Column(column = "actionDate")
	public String actionDate;
	/**
	 * 点击消息 选择跳转的页面
	 */
	@Expose
	@Column(column = "extra")
	public String extra;
	/**
	 * 打开消息 需要的 url
	 */
	@Expose
	@Column(column = "url")
	public String url;
	
	@Transient
	public String prizeCode;
	@Transient
	public String prizeId;
	public String clientInfo = "N";

}
