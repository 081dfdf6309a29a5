/*
 * Decides which of three callbacks runs for one permission, and records each request so a
 * first-time ask can be told apart from a permanent refusal. Asking must go through
 * requestPermission, because it writes the flag that checkPermission reads. The request's result
 * arrives in the activity's onRequestPermissionsResult.
 */
package com.welribex.app.afieldserviceoa.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Run-time permission checks. Which permissions were asked for before is kept in the preferences
 * file "permission", to tell a first request from a refusal marked "never ask again".
 */
public class PermissionUtils {

    /**
     * A preferences file whose boolean keys are permission names; a key is true once
     * requestPermission has asked for that permission.
     */
    private static final String SP_NAME = "permission";

    public interface PermissionCheckCallBack {
        void onHasPermission();

        /** Refused before (or never asked): ask again. */
        void onUserHasAlreadyTurnedDown(String... permission);

        /** Refused with "never ask again". */
        void onUserHasAlreadyTurnedDownAndDontAsk(String... permission);
    }

    public static void checkPermission(Context context, String permission, PermissionCheckCallBack callBack) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            callBack.onHasPermission();
            return;
        }
        // This is false when the permission was never requested through requestPermission.
        boolean askedBefore = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(permission, false);
        // The rationale flag is true after an ordinary refusal, when asking again is still
        // possible.
        if (context instanceof Activity
                && ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
            callBack.onUserHasAlreadyTurnedDown(permission);
        } else if (askedBefore) {
            // There is no rationale after an earlier request, so the system will not show the
            // dialog again; a context that is not an activity skips the rationale check and lands
            // here or below.
            callBack.onUserHasAlreadyTurnedDownAndDontAsk(permission);
        } else {
            // Never asked before: the first request is still open and is reported the same way as
            // an ordinary refusal.
            callBack.onUserHasAlreadyTurnedDown(permission);
        }
    }

    public static void requestPermission(Activity activity, String permission, int requestCode) {
        SharedPreferences sp = activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // The flag is written before the request, so a check made while the dialog is up already
        // counts the permission as asked.
        sp.edit().putBoolean(permission, true).apply();
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }
}
