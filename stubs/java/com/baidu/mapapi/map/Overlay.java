// Stand-in for the Baidu map SDK (not served by any registry): a plain local map that lets the code run.
package com.baidu.mapapi.map;

/** Something drawn on a BaiduMap. */
public class Overlay {

    BaiduMap mMap;

    public void remove() {
        if (mMap != null) {
            mMap.removeOverlay(this);
            mMap = null;
        }
    }
}
