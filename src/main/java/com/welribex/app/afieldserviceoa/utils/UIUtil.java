/*
 * Reads the display width in pixels on every call, so a rotation is reflected.
 */
package com.welribex.app.afieldserviceoa.utils;

import android.content.Context;

public class UIUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
