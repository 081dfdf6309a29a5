/*
 * Gift item attached to a promotion, read by Gson from upper-case keys. Prices and most quantities
 * are strings; stkQty is the only int field.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Giveaway implements Serializable {

	@SerializedName("PK_NO")
	public String pkNo;
	@SerializedName("URL_ADDR")
	public String urlAddr;// 赠品图片地址
	@SerializedName("MAS_PK_NO")
	public String masPkNo;// 赠品活动编码
	@SerializedName("STK_C")
	public String stkC;// 赠送的礼品编码
	@SerializedName("STK_NAME")
	public String stkName;// 赠送的礼品
	@SerializedName("MODEL")
	public String model;// 型号
	@SerializedName("LIST_PRICE")
	public String listPrice;// 原价
	@SerializedName("PROM_PRICE")
	public String prom_Price;// 促销价
	@SerializedName("EP_FLG")
	public String epFlg;// 是否独家销售
	@SerializedName("BASE_QTY")
	public String baseQty;// BaseQty 基本数量
	@SerializedName("ATP_QTY")
	public String atpQty;// 该赠品目前的库存数量
	@SerializedName("ITEM_PK_NO")
	public String itemPkNo;// 礼品项id
	@SerializedName("UOM")
	public String uom;// 库存单位
	/**
	 * GiftInfo reads STK_QTY as a String, but this class parses it as an int, so a non-numeric
	 * value makes Gson fail here.
	 */
	@SerializedName("STK_QTY")
	public int stkQty;// 赠送的礼品--数量
}
