/*
 * Holds one cart line as returned by the server, covering vendor, product, quantities and prices,
 * plus a local checked flag.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.google.gson.annotations.SerializedName;
import com.welribex.app.afieldserviceoa.bean.BaseInfo;

/**
 * 购物车列表商品的bean
 * 
 */
public class ShoppingCartInfo extends BaseInfo {
	/**
	 * Pinned explicitly so Java serialization does not derive an id from the class shape, which
	 * changes when fields are added.
	 */
	private static final long serialVersionUID = 1L;
	/** 购物车的key值 */
	public String cartKey;
	/**
	 * An int here, while other mall beans keep pkNo as a string.
	 */
	public int pkNo;
	/** 促销主表的ID */
	@SerializedName("promPkNo")
	public String masPkNo;
	/** 单品的ID */
	@SerializedName("promItemPkNo")
	public String itemPkNo;
	public String userNo;
	public String vendorName;
	public String vendorUserName;
	public String vendorUserNo;
	public String stkQty;
	public String uom;
	/** 打包 */
	public int uomQty;
	public String uomRatio;
	/** stk_c */
	public String stkC;
	public String stkName;
	public double listPrice;
	public double netPrice;
	public double subtotal;
	public String discNum;
	public String stkFlg;
	public String refPkNo;
	/** 订单产品缩略图 */
	public String productThumbnail;
	public String epFlg;
	public double atpQty;
	public String createDate;

	/** 购物车选中状态 */
	public boolean checked;


}
