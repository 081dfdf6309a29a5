/*
 * Head record of a combo, with its item list attached. Gson reads the JSON keys, and xUtils maps
 * the @Column fields into the combomas table.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.google.gson.annotations.SerializedName;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.welribex.app.afieldserviceoa.bean.BaseInfo;

import java.util.List;

@Table(name = "combomas")
public class ComboMasInfo extends BaseInfo {

	/**
	 * count has neither annotation, so Gson matches it to a JSON key named count.
	 */
	public int count;
	@SerializedName("COMBO_CODE")
	@Column(column = "combo_code")
	public String comboCode;
	@SerializedName("COMBO_NAME")
	@Column(column = "combo_name")
	public String comboName;
	@SerializedName("SALES_QTY")
	@Column(column = "sales_qty")
	public int salesQty;
	@SerializedName("MAX_QTY")
	@Column(column = "max_qty")
	public int maxQty;
	@SerializedName("COMBO_PRICE")
	@Column(column = "combo_price")
	public double comboPrice;
	@SerializedName("SUM_NET_PRICE")
	@Column(column = "sum_net_price")
	public double sumNetPrice;
	@SerializedName("AREA_ID")
	@Column(column = "area_id")
	public String areaId;
	@SerializedName("CREATE_USER_NO")
	@Column(column = "create_user_no")
	public int createUserNo;
	/**
	 * The item list has no column mapping here; each ComboItemInfo maps to its own comboitem
	 * table.
	 */
	@SerializedName("comboItem")
	public List<ComboItemInfo> comboItem;
	/**
	 * The JSON UUID value is stored in the comboid column.
	 */
	@SerializedName("UUID")
	@Column(column = "comboid")
	public String comboid;
}
