// Stand-in for the Baidu map SDK (not served by any registry): a plain local map that lets the code run.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A change of the camera: a new centre and/or zoom (what is not given stays). */
public class MapStatusUpdate {

    private final LatLng mTarget;
    private final float mZoom;

    MapStatusUpdate(LatLng target, float zoom) {
        mTarget = target;
        mZoom = zoom;
    }

    MapStatus applyTo(MapStatus current) {
        return new MapStatus(mTarget != null ? mTarget : current.target, mZoom >= 0 ? mZoom : current.zoom);
    }
}
