/*
 * Checks connectivity through the system ConnectivityManager and reports false whenever the
 * service or an active network is missing.
 */
package com.welribex.app.afieldserviceoa.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {

    /**
     * True when the device has an active network that is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        // The service is looked up on the application context, so the lookup holds no activity.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, for example in flight mode,
        // and that reads as false.
        return info != null && info.isConnected();
    }
}
