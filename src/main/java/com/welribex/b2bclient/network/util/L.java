/*
 * Thin wrappers over android.util.Log under one fixed tag: e and ee both log at error level, ii at
 * info. String.valueOf turns a null message into the text "null" instead of failing.
 */
package com.welribex.b2bclient.network.util;

import android.util.Log;

/**
 * Short log calls of the network library: ee = error, ii = info, e = error.
 */
public class L {
    private static final String TAG = "b2bclient";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void ee(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void ii(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
