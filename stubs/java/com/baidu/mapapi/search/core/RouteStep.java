// Stand-in for the Baidu map search SDK (not served by any registry): answers computed locally.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/** One leg of a route: the points it goes through. */
public class RouteStep {

    private final List<LatLng> mWayPoints;

    protected RouteStep(List<LatLng> wayPoints) {
        mWayPoints = wayPoints;
    }

    public List<LatLng> getWayPoints() {
        return mWayPoints;
    }
}
