/*
 * Immutable picked location: all six values are fixed by the constructor and only read back
 * through getters.
 */
package com.welribex.app.afieldserviceoa.bean;

/**
 * The province, city and area picked in ProvinceDialogActivity (ids 0 and empty names mean "all").
 */
public class ProvinceResult {

	private int provinceId;
	private int cityId;
	private int areaId;
	private String proviceName;
	private String cityName;
	private String areaName;

	/**
	 * Takes three ids and then three names, each in province, city, area order; swapping two ids
	 * or two names still compiles, so the argument order must be kept.
	 */
	public ProvinceResult(int provinceId, int cityId, int areaId, String proviceName, String cityName,
			String areaName) {
		this.provinceId = provinceId;
		this.cityId = cityId;
		this.areaId = areaId;
		this.proviceName = proviceName;
		this.cityName = cityName;
		this.areaName = areaName;
	}

	public int getProvinceId() {
		return provinceId;
	}

	public int getCityId() {
		return cityId;
	}

	public int getAreaId() {
		return areaId;
	}

	public String getProviceName() {
		return proviceName;
	}

	public String getCityName() {
		return cityName;
	}

	public String getAreaName() {
		return areaName;
	}
}
