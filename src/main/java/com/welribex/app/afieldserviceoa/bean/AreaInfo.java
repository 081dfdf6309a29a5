/*
 * A province, city or district row that Gson reads and xUtils stores in the area table.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

/**
 * 区域(省,市,县区)
 */
@Table(name = "area")
public class AreaInfo extends BaseInfo {
	private static final long serialVersionUID = 1L;
	/**
	 * The alternate keys let this one class read area IDs from responses that name them per level,
	 * from ONEAREAID to THREEAREAID.
	 */
	@SerializedName(value = "areaId", alternate = {"ONEAREAID","TWOAREAID","THREEAREAID"})
	@Column(column = "areaid")
	public int areaId;
	@SerializedName(value = "areaName", alternate = {"ONEAREANAME","TWOAREANAME","THREEAREANAME"})
	@Column(column = "areaname")
	public String areaName;
	@SerializedName("range")
	@Transient
	public String range;
	@SerializedName(value = "grade", alternate = {"GRADE"})
	@Column(column = "grade")
	public int grade;
	@Column(column = "parentid")
	public int parentId;
	@Column(column = "treepath")
	public String treePath;
	@Transient
	public String address;
}
