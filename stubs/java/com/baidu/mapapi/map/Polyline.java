// Stand-in for the Baidu map SDK (not served by any registry): a plain local map that lets the code run.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class Polyline extends Overlay {

    private final List<LatLng> mPoints;
    private final int mWidth;
    private final List<Integer> mColors;

    Polyline(List<LatLng> points, int width, List<Integer> colors) {
        mPoints = points;
        mWidth = width;
        mColors = colors;
    }

    public List<LatLng> getPoints() {
        return mPoints;
    }

    public int getWidth() {
        return mWidth;
    }

    public List<Integer> getColorsValues() {
        return mColors;
    }
}
