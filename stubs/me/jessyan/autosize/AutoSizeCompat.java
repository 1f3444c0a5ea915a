package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Small replacement of AndroidAutoSize's AutoSizeCompat (not served): scales the density so that
 * the screen's width (or height) measures sizeInDp.
 */
public final class AutoSizeCompat {

    public static void autoConvertDensity(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
        DisplayMetrics dm = resources.getDisplayMetrics();
        int screenSize = isBaseOnWidth ? dm.widthPixels : dm.heightPixels;
        float density = screenSize / sizeInDp;
        dm.scaledDensity = density * (dm.scaledDensity / dm.density);
        dm.density = density;
        dm.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    }
}
