/*
 * Converts density-independent sizes to pixels for views sized in code.
 */
package com.welribex.app.afieldserviceoa.utils;

import android.content.Context;

public class UnitUtils {

    /**
     * dp to pixels of this screen, rounded.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 7dp at density 1.5 gives 10.5
        // + 0.5 = 11.
        return (int) (dpValue * scale + 0.5f);
    }
}
