/*
 * Static holder of one Context, which stays null until assigned.
 */
package com.welribex.b2bclient.network.util;

import android.content.Context;

/**
 * Holds the application context for the library's toasts; the app sets it when it starts.
 */
public class ApplicationUtil {
    public static Context instance;
}
