/*
 * Pairs a range label with a range value held as text.
 */
package com.welribex.app.afieldserviceoa.bean;

public class ShopRangeInfo {

	public String rangeName;// 范围名称

	public String range;// 范围,单位/米

}
