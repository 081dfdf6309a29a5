/*
 * Turns a Baidu driving route into the options that OverlayManager draws. setData stores the
 * route, and addToMap in the base class calls getOverlayOptions to build the start and end markers
 * and one polyline. Subclasses can override the two marker getters to change the icons. Nothing is
 * drawn until addToMap runs after setData.
 */
package com.welribex.app.afieldserviceoa.utils;

import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.welribex.app.afieldserviceoa.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Draws one driving route: a marker at its start and at its end (getStartMarker and
 * getTerminalMarker give the icons; null leaves that marker out) and a line through the way points
 * of all its steps.
 */
public class DrivingRouteOverlay extends OverlayManager {

    /**
     * The route to draw; while it is null, getOverlayOptions returns an empty list.
     */
    private DrivingRouteLine mRouteLine;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(DrivingRouteLine routeLine) {
        // Only stores the route; addToMap must run again before the map shows it.
        this.mRouteLine = routeLine;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<>();
        if (mRouteLine == null) {
            return options;
        }
        BitmapDescriptor start = getStartMarker();
        if (mRouteLine.getStarting() != null && start != null) {
            options.add(new MarkerOptions().position(mRouteLine.getStarting().getLocation()).icon(start));
        }
        BitmapDescriptor terminal = getTerminalMarker();
        if (mRouteLine.getTerminal() != null && terminal != null) {
            options.add(new MarkerOptions().position(mRouteLine.getTerminal().getLocation()).icon(terminal));
        }
        // The way points of all steps are joined in step order into one list, so the whole route
        // draws as a single line.
        List<LatLng> points = new ArrayList<>();
        if (mRouteLine.getAllStep() != null) {
            for (DrivingRouteLine.DrivingStep step : mRouteLine.getAllStep()) {
                if (step.getWayPoints() != null) {
                    points.addAll(step.getWayPoints());
                }
            }
        }
        // A polyline needs at least two points, so a route with fewer way points gets only its
        // markers.
        if (points.size() >= 2) {
            options.add(new PolylineOptions().width(10)
                    .colorsValues(Collections.singletonList(getLineColor()))
                    .points(points));
        }
        return options;
    }

    public BitmapDescriptor getStartMarker() {
        return BitmapDescriptorFactory.fromResource(R.mipmap.icon_st);
    }

    public BitmapDescriptor getTerminalMarker() {
        return BitmapDescriptorFactory.fromResource(R.mipmap.icon_en);
    }

    private int getLineColor() {
        // An alpha of 178 out of 255 leaves the line about 70 percent opaque, so the map shows
        // through it.
        return Color.argb(178, 0, 78, 255);
    }
}
