/*
 * Converts dp to pixels by display density, rounding half up: 3 dp at density 1.5 gives 4.5 + 0.5
 * = 5.
 */
package com.welribex.app.update.util;

import android.content.Context;

public class UnitUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
