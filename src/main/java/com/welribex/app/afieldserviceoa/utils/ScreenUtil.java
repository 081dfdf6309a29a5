/*
 * Lazily creates one shared instance whose width and height are fixed at the first getInstance
 * call.
 */
package com.welribex.app.afieldserviceoa.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Size of the screen, read once from the display metrics.
 */
public class ScreenUtil {

    private static ScreenUtil sInstance;
    private final int mScreenWidth;
    private final int mScreenHeight;

    /**
     * The constructor is private, so getInstance is the only way in; the pixel sizes are never
     * read again, so they do not follow a later rotation.
     */
    private ScreenUtil(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
    }

    public static synchronized ScreenUtil getInstance(Context context) {
        if (sInstance == null) {
            // The application context is used, so the static instance holds no activity;
            // synchronized keeps two threads from building two instances.
            sInstance = new ScreenUtil(context.getApplicationContext());
        }
        return sInstance;
    }

    public int getScreenWidth() {
        return mScreenWidth;
    }

    public int getScreenHeight() {
        return mScreenHeight;
    }
}
