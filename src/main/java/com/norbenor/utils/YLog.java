/*
 * Thin wrappers over android.util.Log that supply a default tag and turn a null message into
 * "null" through String.valueOf. n() writes long network text in pieces under its own tag.
 */
package com.norbenor.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class YLog {

    private static final String TAG = "YLog";

    //logcat 单条上限，长日志分段输出
    private static final int MAX_LEN = 3000;

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * 网络日志，不截断
     */
    public static void n(String msg) {
        String s = String.valueOf(msg);
        // E.g. a 7000-character message prints as the ranges 0-3000, 3000-6000 and 6000-7000. An
        // empty string prints nothing.
        for (int i = 0; i < s.length(); i += MAX_LEN) {
            Log.d("YLog-net", s.substring(i, Math.min(s.length(), i + MAX_LEN)));
        }
    }
}
