// Stand-in for the Baidu map SDK (not served by any registry): a plain local map that lets the code run.
package com.baidu.mapapi;

import android.content.Context;

/**
 * Keeps the application context for the stand-in (BitmapDescriptorFactory.fromResource needs it).
 */
public class SDKInitializer {

    private static Context sContext;

    /**
     * Only stores the context, unlike Baidu's initialize, which also starts the SDK.
     */
    public static void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return sContext;
    }
}
