/*
 * Package-private helpers for the network statistics: a mutable static switch and a permission
 * test.
 */
package com.zaltedex.paymax.stat;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Checks shared by the network statistics.
 */
class Utils {
    /**
     * Whether location-like data (cells, wifi access points) may be collected at all.
     */
    static boolean LocationEnable = true;

    static boolean hasPermission(Context context, String permission) {
        // Checks the caller, or this process when no IPC call is under way; anything but
        // PERMISSION_GRANTED gives false.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
