// Stand-in for the Baidu map search SDK (not served by any registry): answers computed locally.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Locale;

/**
 * Reverse geocoding without a map server: the answer's location is the asked point and its address
 * is made from the point's coordinates. Answers reach the listener on the main thread.
 */
public class GeoCoder {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener mListener;
    private boolean mDestroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    /**
     * Unlike the Baidu SDK, no address is looked up: street and address become the point as
     * "%.6f,%.6f", e.g. "39.900000,116.400000", and the other parts stay empty.
     */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        LatLng point = option.mLocation;
        ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
        String address = "";
        if (point != null) {
            detail.street = String.format(Locale.US, "%.6f,%.6f", point.latitude, point.longitude);
            address = detail.street;
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(point, address, detail);
        if (point == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed && mListener != null) {
                    mListener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        mDestroyed = true;
        mListener = null;
    }
}
