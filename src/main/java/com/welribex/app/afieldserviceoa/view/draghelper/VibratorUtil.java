/*
 * Vibrates the device once for the given number of milliseconds, through the vibrator service of
 * the activity passed in; the app needs the VIBRATE permission for this.
 */
package com.welribex.app.afieldserviceoa.view.draghelper;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

/**
 * Short haptic feedback, e.g. when a drag starts.
 */
public class VibratorUtil {

    public static void Vibrate(final Activity activity, long milliseconds) {
        Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);
    }
}
