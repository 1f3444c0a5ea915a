package com.ywl5320.wlmedia.util;

import java.util.Locale;

/**
 * Stand-in for wlmedia's time format helper (not served): seconds as mm:ss, or hh:mm:ss from one
 * hour on.
 */
public class WlTimeUtil {

    public static String secdsToDateFormat(int secds) {
        int h = secds / 3600;
        int m = secds % 3600 / 60;
        int s = secds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }
}
