/*
 * One order item in a sorting job, mapped by Gson. It also holds a local DbSortOrder reference and
 * a done flag.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

public class SorterGoodsItemInfo extends BaseInfo{
	@SerializedName("PK_NO")
	public String orderItemId;
	@SerializedName("RECEIVER_NAME")
	public String receiverName;
	@SerializedName("RECEIVER_ADDRESS")
	public String receiverAddress;
	/**
	 * UOM_QTY is parsed as an int; a missing key gives 0.
	 */
	@SerializedName("UOM_QTY")
	public int orderGoodsNum;
	@SerializedName("QTY1")
	public String qty1;
	@SerializedName("MAS_PK_NO")
	public String orderId;
	@SerializedName("MAS_NO")
	public String masNo;
	@SerializedName("TRUCK_FLG")
	public String truckFlg;


	/**
	 * These two fields have no JSON key, so Gson fills them only if the keys match their field
	 * names.
	 */
	public DbSortOrder dbSortOrder;
	public boolean isOk;

}
