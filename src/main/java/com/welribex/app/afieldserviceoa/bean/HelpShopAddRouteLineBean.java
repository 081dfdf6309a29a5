/*
 * Serializable route entry read from ROUTE_CODE and ROUTE_NAME, plus an unannotated isCheck flag
 * that starts false.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HelpShopAddRouteLineBean implements Serializable{
    @SerializedName("ROUTE_CODE")
	public String ROUTE_CODE;
    @SerializedName("ROUTE_NAME")
	public String ROUTE_NAME;
	public boolean isCheck = false;
}
