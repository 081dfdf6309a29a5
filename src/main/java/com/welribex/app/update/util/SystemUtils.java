/*
 * Android helpers tied to a Context or Activity: a connectivity check, a jump to the app's own
 * page in system settings, and reading application meta-data from the manifest as text.
 */
package com.welribex.app.update.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

public class SystemUtils {

    public static boolean isNetConnecting(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // True only when an active network exists and reports connected; a missing
        // ConnectivityManager also gives false.
        return info != null && info.isConnected();
    }

    /**
     * Opens the app's page in the system settings, where the user can grant permissions.
     */
    public static void jumpPermission(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" URI with this app's package name makes the settings screen open this app's
        // details page instead of a generic list.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * A meta-data value of the application in the manifest, or null.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // metaData is null when the manifest declares no meta-data at all, and a missing key
            // is null as well; both return null.
            if (metaData == null || metaData.get(key) == null) {
                return null;
            }
            // String.valueOf turns non-string values into text, so an integer 5 declared in the
            // manifest returns "5".
            return String.valueOf(metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
