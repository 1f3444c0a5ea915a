package com.gardelia.dlna.utils;

import android.util.Log;

/**
 * Stand-in for the DLNA library's log helper (not served): writes to the Android log.
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
