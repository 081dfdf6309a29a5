/*
 * Serializable purchase line for a return edit, with quantity as an int and net price as a double.
 * MAS_DATE is read as a nested MasDateBean object whose only field is a string read from the key
 * time.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReturnEditBuyGoodsInfoBean implements Serializable{

	@SerializedName("MAS_NO")
	public String mas_no;
	@SerializedName("UOM_QTY")
    public int uom_qty;
	@SerializedName("UOM")
    public String uom;
	@SerializedName("NET_PRICE")
    public double net_price;
	@SerializedName("MAS_CODE")
    public String mas_code;
	@SerializedName("MAS_DATE")
    public MasDateBean mas_date;


    public class MasDateBean implements Serializable {
		@SerializedName("time")
        public String time;
		
	}
}
