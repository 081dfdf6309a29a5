/*
 * One gift item with its stock code, units, model and labels. Several fields accept alternate JSON
 * keys, so this class reads more than one payload shape.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GiftInfo implements Serializable {

	@SerializedName("PK_NO")
	public String pkNo;
	/**
	 * The quantities arrive as strings here.
	 */
	@SerializedName("UOM_QTY")
	public String uomQty;// 库存单位数量
	@SerializedName("STK_QTY")
	public String stkQty;// 赠送的礼品数量--
	@SerializedName("STK_C")
	public String stkC;// 赠送的礼品编码
	@SerializedName("MAS_PK_NO")
	public String masPkNo;// 赠品活动编码
	@SerializedName("UOM")
	public String uom;// 库存单位
	@SerializedName("OLD_CODE")
	public String oldCode;// 第三方编码
	@SerializedName(value = "MODEL", alternate = { "MODLE" })
	public String model;// 型号
	/**
	 * Stays null when LABEL is absent; getGiftLabel in ConfirmOrderInfo skips such gifts.
	 */
	@SerializedName("LABEL")
	public List<GiftLabel> giftLabelList;// 标签
	@SerializedName(value = "URL_ADDR", alternate = { "PRODUCT_THUMBNAIL" })
	public String url;// 赠品图片地址
	@SerializedName(value = "NAME", alternate = { "STK_NAME" })
	public String name;// 赠品--名称

}
