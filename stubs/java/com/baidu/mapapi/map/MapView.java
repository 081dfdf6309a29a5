// Stand-in for the Baidu map SDK (not served by any registry): a plain local map that lets the code run.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The map view: a FrameLayout holding one BaiduMap; a shown info window's view is added as a child.
 */
public class MapView extends FrameLayout {

    private final BaiduMap mMap = new BaiduMap(this);
    private boolean mZoomControls = true;
    private boolean mResumed;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    public void showZoomControls(boolean show) {
        mZoomControls = show;
    }

    public boolean isZoomControlsShown() {
        return mZoomControls;
    }

    /**
     * Only flips a flag; the Baidu MapView's lifecycle calls also pause and resume its map
     * rendering.
     */
    public void onResume() {
        mResumed = true;
    }

    public void onPause() {
        mResumed = false;
    }

    public void onDestroy() {
        mResumed = false;
        mMap.clear();
    }

    public boolean isResumed() {
        return mResumed;
    }

    void showInfoView(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    void hideInfoView(View view) {
        removeView(view);
    }
}
