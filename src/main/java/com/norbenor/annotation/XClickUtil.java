/*
 * Keeps one last accepted click shared by all views, timed on the elapsed-realtime clock.
 */
package com.norbenor.annotation;

import android.os.SystemClock;
import android.view.View;

/**
 * 防抖：同一个 view 在间隔内再次点击视为快速重复点击
 */
public class XClickUtil {

    private static long mLastClickTime;
    private static int mLastClickView;

    public static boolean isFastDoubleClick(View v, long intervalMillis) {
        long time = SystemClock.elapsedRealtime();
        int view = System.identityHashCode(v);
        // A rejected click keeps the old time: with interval 650, clicks on one view at 1000, 1500
        // and 1700 ms give false, true, false.
        if (view == mLastClickView && time - mLastClickTime < intervalMillis) {
            return true;
        }
        mLastClickTime = time;
        mLastClickView = view;
        return false;
    }
}
