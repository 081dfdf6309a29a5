/*
 * Unannotated pair of strings, use and name.
 */
package com.welribex.app.afieldserviceoa.bean;

public class ReturnSubPopInfo extends BaseInfo {

	public String use;
	public String name;

}
