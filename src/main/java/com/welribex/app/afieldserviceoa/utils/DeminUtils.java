/*
 * Looks up the platform's status bar height by resource name, so content can be placed below the
 * bar.
 */
package com.welribex.app.afieldserviceoa.utils;

import android.content.Context;

public class DeminUtils {

    /**
     * Height of the status bar in pixels, from the system dimen status_bar_height (0 if absent).
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when no such resource exists, and the check below turns that
        // into a height of 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
