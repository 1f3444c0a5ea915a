package com.ywl5320.wlmedia.log;

import android.util.Log;

/**
 * Stand-in for wlmedia's log (not served): writes to the Android log under the tag "wlmedia".
 */
public class WlLog {

    public static void d(String msg) {
        Log.d("wlmedia", msg);
    }
}
