/*
 * Sends SDK info and error messages to Logcat under one fixed tag; the exception overload also
 * prints the stack trace.
 */
package com.zaltedex.paymax;

import android.util.Log;

public class PayLog {

    private static final String TAG = "PaymaxSDK";

    public static void i(String msg){
        Log.i(TAG, msg);
    }

    public static void d(String msg){

    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(Exception e) {
        e.printStackTrace();
        Log.e(TAG, String.valueOf(e));
    }

}
