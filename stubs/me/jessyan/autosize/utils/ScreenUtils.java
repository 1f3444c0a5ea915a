package me.jessyan.autosize.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Small replacement of AndroidAutoSize's ScreenUtils (not served): the screen's size in pixels.
 */
public final class ScreenUtils {

    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
