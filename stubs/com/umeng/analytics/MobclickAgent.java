package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng's analytics agent (not served): page timing is reported to no one.
 */
public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
