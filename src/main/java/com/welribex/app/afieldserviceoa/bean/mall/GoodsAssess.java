/*
 * One product review tied to an order line, read from JSON. isContent is local and defaults to
 * true.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 评论信息
 */
public class GoodsAssess implements Serializable {
	
	@SerializedName("ORDER_PK_NO")
	public String OrderId;//订单id
	@SerializedName("ANONYMOUS_FLG")
	public String ANONYMOUS_FLG;//是否匿名
	@SerializedName("CREATE_DATE")
	public String createDate;//评论时间
	@SerializedName("STK_C")
	public String goodsId;//商品id
	@SerializedName("STK_NAME")
	public String goodsName;//商品名称
	@SerializedName("PRODUCT_THUMBNAIL")
	public String imageUrl;//商品图片地址
	@SerializedName("ORDER_ITEM_PK_NO")
	public String OrderItemId;//订单商品id
	/**
	 * The score is kept as a string, so ratings need parsing before any arithmetic.
	 */
	@SerializedName("SCORE")
	public String score;//分数
	@SerializedName("CONTENT")
	public String message;//评论信息
	@SerializedName("STATUS_FLG")
	public String context_flg;//是否显示到界面
	@SerializedName("USER_NAME")
	public String userName;// 用户名
	public Boolean isContent = true;//是否已经评论
}
