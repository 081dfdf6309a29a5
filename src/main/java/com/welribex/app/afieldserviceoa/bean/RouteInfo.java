/*
 * Gson-mapped route code and name read from ROUTE_CODE and ROUTE_NAME, without the isCheck flag of
 * HelpShopAddRouteLineBean.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

public class RouteInfo extends BaseInfo {
    @SerializedName("ROUTE_CODE")
    public String routeCode;
    @SerializedName("ROUTE_NAME")
    public String routeName;

}
