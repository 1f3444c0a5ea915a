/*
 * Divides two doubles through BigDecimal and rounds half up to scale decimal places.
 */
package com.norbenor.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 精确计算
 */
public class MathUtils {

    //除法，保留 scale 位小数，四舍五入
    public static double div(double v1, double v2, int scale) {
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, RoundingMode.HALF_UP).doubleValue();
    }
}
