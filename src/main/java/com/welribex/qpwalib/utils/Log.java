package com.welribex.qpwalib.utils;

import android.content.Context;
import android.widget.ScrollView;

/**
 * Thin wrapper over android.util.Log. Every method does nothing while isShow is false.
 */
public class Log {
    public static final String TAG = "qpwa";
    public ScrollView view;
    /**
     * Static and shared by all callers, so clearing it once stops all output through this class,
     * tagged calls included.
     */
    public static boolean isShow = true;

    /**
     * Send a ERROR log message.
     *
     * @param msg 消息内容
     */
    public static void e(final String msg) {
        // The one-argument methods always log under TAG "qpwa".
        if (isShow)
            android.util.Log.e(TAG, msg);
    }

    /**
     * Send a INFO log message.
     *
     * @param msg 消息内容
     */
    public static void i(final String msg) {
        if (isShow)
            android.util.Log.i(TAG, msg);
    }

    /**
     * Send a VERBOSE log message.
     *
     * @param msg 消息内容
     */
    public static void v(final String msg) {
        if (isShow)
            android.util.Log.v(TAG, msg);
    }

    /**
     * Send a DEBUG log message.
     *
     * @param msg 消息内容
     */
    public static void d(final String msg) {
        if (isShow)
            android.util.Log.d(TAG, msg);
    }

    /**
     * Send a WARN log message.
     *
     * @param msg 消息内容
     */
    public static void w(final String msg) {
        if (isShow)
            android.util.Log.w(TAG, msg);
    }

    /**
     * Send a WTF log message.
     *
     * @param msg 消息内容
     */
    public static void wtf(final String msg) {
        if (isShow)
            android.util.Log.wtf(TAG, msg);
    }


    /**
     * Send a ERROR log message.
     *
     * @param tag 标签
     * @param msg 消息内容
     */
    public static void e(String tag, String msg) {
        // The two-argument methods use the caller's tag but still obey isShow.
        if (isShow)
            android.util.Log.e(tag, msg);
    }

    /**
     * Send a INFO log message.
     *
     * @param tag 标签
     * @param msg 消息内容
     */
    public static void i(String tag, String msg) {
        if (isShow)
            android.util.Log.i(tag, msg);
    }

    /**
     * Send a VERBOSE log message.
     *
     * @param tag 标签
     * @param msg 消息内容
     */
    public static void v(String tag, String msg) {
        if (isShow)
            android.util.Log.v(tag, msg);
    }

    /**
     * Send a DEBUG log message.
     *
     * @param tag 标签
     * @param msg 消息内容
     */
    public static void d(String tag, String msg) {
        if (isShow)
            android.util.Log.d(tag, msg);
    }

    /**
     * Send a WARN log message.
     *
     * @param tag 标签
     * @param msg 消息内容
     */
    public static void w(String tag, String msg) {
        if (isShow)
            android.util.Log.w(tag, msg);
    }

    /**
     * Send a WTF log message.
     *
     * @param tag 标签
     * @param msg 消息内容
     */
    public static void wtf(String tag, String msg) {
        if (isShow)
            android.util.Log.wtf(tag, msg);
    }

    /**
     * 调试显示，目前不做任何显示
     */
    public static void debugShow(Context context, String text) {
        if (isShow) {
        }
    }
}
