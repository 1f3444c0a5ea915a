/*
 * Singleton stack of activities. pushActivity puts one on top, and popSingleActivity removes that
 * exact instance wherever it sits, not only from the top.
 */
package com.norbenor.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity 栈管理
 */
public class ActivityStackManager {

    private static final ActivityStackManager sInstance = new ActivityStackManager();

    private final Stack<Activity> mActivities = new Stack<>();

    public static ActivityStackManager getInstance() {
        return sInstance;
    }

    public void pushActivity(Activity activity) {
        mActivities.push(activity);
    }

    public void popSingleActivity(Activity activity) {
        mActivities.remove(activity);
    }
}
