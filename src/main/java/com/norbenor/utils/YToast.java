/*
 * Shows a Toast with the given text on the given context, for either the short or the long
 * duration.
 */
package com.norbenor.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具
 */
public class YToast {

    public static void shortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void longToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
