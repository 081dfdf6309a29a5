// Stand-in for the Baidu map SDK (not served by any registry): a plain local map that lets the code run.
package com.baidu.mapapi.map;

/** What BaiduMap.addOverlay turns into an Overlay. */
public abstract class OverlayOptions {

    abstract Overlay newOverlay();
}
