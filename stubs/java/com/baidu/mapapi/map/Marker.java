// Stand-in for the Baidu map SDK (not served by any registry): a plain local map that lets the code run.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {

    private final LatLng mPosition;
    private final BitmapDescriptor mIcon;
    private final boolean mFlat;

    Marker(LatLng position, BitmapDescriptor icon, boolean flat) {
        mPosition = position;
        mIcon = icon;
        mFlat = flat;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public boolean isFlat() {
        return mFlat;
    }
}
