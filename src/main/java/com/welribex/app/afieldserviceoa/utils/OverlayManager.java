/*
 * Base class of the map overlays. A subclass supplies getOverlayOptions, and addToMap turns each
 * option into an Overlay through BaiduMap.addOverlay. It keeps both lists so that removeFromMap
 * can take exactly those overlays off the map again. zoomToSpan works only on what the last
 * addToMap drew, so call it after addToMap.
 */
package com.welribex.app.afieldserviceoa.utils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of overlays on a Baidu map: addToMap draws what getOverlayOptions gives, removeFromMap
 * takes it away again, zoomToSpan moves the map so that all its markers are in view. It hears the
 * map's marker taps when set as its OnMarkerClickListener.
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {

    protected BaiduMap mBaiduMap;
    /**
     * Options of the current drawing; addToMap fills this list and removeFromMap empties it.
     */
    private final List<OverlayOptions> mOverlayOptionList = new ArrayList<>();
    /**
     * The overlays the map returned for those options, in the same order; subclasses can read
     * them.
     */
    protected final List<Overlay> mOverlayList = new ArrayList<>();

    public OverlayManager(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    public abstract List<OverlayOptions> getOverlayOptions();

    public final void addToMap() {
        if (mBaiduMap == null) {
            return;
        }
        // Clearing first keeps repeated addToMap calls from stacking a second copy of the same
        // overlays on the map.
        removeFromMap();
        List<OverlayOptions> options = getOverlayOptions();
        // A null list from the subclass draws nothing, but the map has still been cleared.
        if (options != null) {
            mOverlayOptionList.addAll(options);
        }
        for (OverlayOptions option : mOverlayOptionList) {
            mOverlayList.add(mBaiduMap.addOverlay(option));
        }
    }

    public final void removeFromMap() {
        for (Overlay overlay : mOverlayList) {
            overlay.remove();
        }
        mOverlayOptionList.clear();
        mOverlayList.clear();
    }

    public void zoomToSpan() {
        if (mBaiduMap == null || mOverlayList.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Only markers count, and a lone polyline adds no point; with no marker the map is not
        // moved.
        boolean hasMarker = false;
        for (Overlay overlay : mOverlayList) {
            if (overlay instanceof Marker) {
                builder.include(((Marker) overlay).getPosition());
                hasMarker = true;
            }
        }
        if (hasMarker) {
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the tap to the map's default handling; subclasses override this
        // to react to their own markers.
        return false;
    }
}
