/*
 * Writes every log line under one fixed tag and moves the caller's tag into the message, along
 * with the current thread's name. Each level method only formats the message and passes it to the
 * matching android.util.Log call.
 */
package com.gardelia;

import android.util.Log;

public class Logger {

    private static final String TAG = "cast-demo";

    public static void v(String tag, String msg) {
        Log.v(TAG, formatMessage(tag, msg));
    }

    public static void d(String tag, String msg) {
        Log.d(TAG, formatMessage(tag, msg));
    }

    public static void i(String tag, String msg) {
        Log.i(TAG, formatMessage(tag, msg));
    }

    public static void w(String tag, String msg) {
        Log.w(TAG, formatMessage(tag, msg));
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(TAG, formatMessage(tag, msg), t);
    }

    public static void w(String tag, Throwable t) {
        Log.w(TAG, formatMessage(tag, null), t);
    }

    public static void e(String tag, String msg) {
        Log.e(TAG, formatMessage(tag, msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(TAG, formatMessage(tag, msg), t);
    }


    /**
     * A null tag or message becomes an empty string; on thread main, tag Net with a null message
     * gives "[main]:Net:".
     */
    private static String formatMessage(String tag, String msg) {
        if (null == tag) tag = "";
        if (null == msg) msg = "";
        tag += ":" + msg;
        return "[" + Thread.currentThread().getName() + "]:" + tag;
    }

}
