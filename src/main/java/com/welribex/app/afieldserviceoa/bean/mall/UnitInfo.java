/*
 * Describes one packing option for a product, read by Gson from upper-case keys. num is a local
 * quantity with no key annotation. lastPrice arrives as a string, while minPrice and price are
 * doubles that stay 0 when absent.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.google.gson.annotations.SerializedName;
import com.welribex.app.afieldserviceoa.bean.BaseInfo;

/**
 * 打包信息
 *
 */
public class UnitInfo extends BaseInfo {
	/** 商品编号 */
	@SerializedName("STK_C")
	public String stkC;
	/** 打包包配 */
	@SerializedName("PACK_UOM")
	public String packUom;
	/** 数量 */
	public int num;
	/** 单价|包配 */
	@SerializedName("UOM")
	public String uom;
	/** 售价 */
	@SerializedName("NET_PRICE")
	public double price;
	/** 打包类型 */
	@SerializedName("CP_MODE")
	public String cpMode;
	/** 最近成交价*/
	@SerializedName("LAST_PRICE")
	public String lastPrice;
	/** 最低价*/
	@SerializedName("MIN_PRICE")
	public double minPrice;
	@SerializedName("MODLE")
	public String modle;
	@SerializedName("SOURCE")
	public String source;
	/**产品拓展名称*/
	@SerializedName("NAME_EXTEND")
	public String nameExtend;
	/**判断该单品是否可售标示*/
	@SerializedName("RESALABLE_FLG")
	public String reslableFlg;
  	/**库存*/
	@SerializedName("STK_QTY")
	public String stkQty;
}
