/*
 * Fills the shared one-line list with routes, using the item_route_list row and its name view, and
 * takes each row's text from routeName.
 */
package com.welribex.app.afieldserviceoa.adapter;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.RouteInfo;

/**
 * Delivery routes for the route dialog of the picking list, one line a route name (the last one "全部线路").
 */
public class RouteListAdater extends OneLineAdapter<RouteInfo> {

    public RouteListAdater() {
        super(R.layout.item_route_list, R.id.item_route_name);
    }

    @Override
    protected String text(RouteInfo item) {
        return item.routeName;
    }
}
