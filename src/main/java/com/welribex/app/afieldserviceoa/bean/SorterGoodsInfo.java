/*
 * A goods line for sorting, mapped by Gson. It also carries xUtils column annotations for local
 * storage, and unannotated runtime fields for the item list and completion.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;
import com.lidroid.xutils.db.annotation.Column;

import java.util.List;

public class SorterGoodsInfo extends BaseInfo{
	@SerializedName("STK_C")
	public String goodsId;
	@SerializedName("UOM")
	public String uom;
	@SerializedName("STK_MODEL")
	public String modle;
	/**
	 * QTY2 and STK_QTY are ints, so a non-numeric value makes the whole Gson parse fail, while
	 * QTY1 stays a string.
	 */
	@SerializedName("QTY2")
	public int qty2;
	@SerializedName("NAME")
	public String goodsName;
	@SerializedName("STK_QTY")
	public int goodsNum;
	@SerializedName("QTY1")
	public String qty1;
	@SerializedName("PLU_C")
	public String pluC;

	@Column(column="sort")
	public int sort;
	@Column(column="issort")
	public boolean isSort;


	
	
	/**
	 * This field has no JSON mapping and stays null until it is filled in code.
	 */
	public List<SorterGoodsItemInfo>list;
	public boolean isOk;
}
