package me.jessyan.autosize;

import android.app.Activity;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * Small replacement of AndroidAutoSize's AutoSize (not served): adapts an activity to the design
 * size its CustomAdapt gives.
 */
public final class AutoSize {

    public static void autoConvertDensityOfCustomAdapt(Activity activity, CustomAdapt customAdapt) {
        AutoSizeCompat.autoConvertDensity(activity.getResources(), customAdapt.getSizeInDp(),
                customAdapt.isBaseOnWidth());
    }
}
