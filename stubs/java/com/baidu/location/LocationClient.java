// Stand-in for the Baidu location SDK (not served by any registry): reports Android's last known location.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * On start() it takes Android's last known location (GPS, then network) and reports it once to the
 * registered listeners on the main thread: TypeGpsLocation when one is found, TypeServerError
 * otherwise.
 */
public class LocationClient {

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    public LocationClient(Context context) {
        mContext = context;
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void start() {
        mStarted = true;
        final BDLocation bdLocation = locate();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mStarted) {
                    return;
                }
                for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                    listener.onReceiveLocation(bdLocation);
                }
            }
        });
    }

    public void stop() {
        mStarted = false;
    }

    public boolean isStarted() {
        return mStarted;
    }

    private BDLocation locate() {
        BDLocation bdLocation = new BDLocation();
        Location found = null;
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            found = lastKnown(manager, LocationManager.GPS_PROVIDER);
            if (found == null) {
                found = lastKnown(manager, LocationManager.NETWORK_PROVIDER);
            }
        }
        if (found == null) {
            bdLocation.setLocType(BDLocation.TypeServerError);
            return bdLocation;
        }
        // A fix from the network provider is also labelled TypeGpsLocation, where the Baidu SDK
        // reports TypeNetWorkLocation.
        bdLocation.setLocType(BDLocation.TypeGpsLocation);
        bdLocation.setLatitude(found.getLatitude());
        bdLocation.setLongitude(found.getLongitude());
        if (mOption.mIsNeedAddress) {
            // The address is only the coordinates as text, while the Baidu SDK returns a geocoded
            // street address.
            String place = String.format(Locale.US, "%.6f,%.6f", found.getLatitude(), found.getLongitude());
            bdLocation.setAddrStr(place);
            bdLocation.setStreet(place);
        }
        return bdLocation;
    }

    private static Location lastKnown(LocationManager manager, String provider) {
        try {
            return manager.getLastKnownLocation(provider);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
