/*
 * Adding 0.5 before truncating rounds positive values to the nearest pixel: 3 dp at density 1.5
 * gives 4.5 + 0.5 = 5.
 */
package com.norbenor.utils;

import android.content.Context;

/**
 * dp 转 px
 */
public class DensityUtil {

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
