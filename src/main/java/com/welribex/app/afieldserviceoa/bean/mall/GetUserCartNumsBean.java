/*
 * Cart quantity for one goods id, read from the JSON keys goodsId and qty.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetUserCartNumsBean implements Serializable {
	@SerializedName("goodsId")
	public String goodsId;
	@SerializedName("qty")
	public int qty;
}
