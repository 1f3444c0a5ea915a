/*
 * A blank check that treats whitespace-only text as empty, and a size formatter that picks B, KB,
 * MB or GB by comparing with powers of 1024.
 */
package com.norbenor.utils;

import java.text.DecimalFormat;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    //文件大小：B、KB、MB、GB
    public static String getFormatSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // E.g. 1536 is not below 1024, but is below 1024*1024, so it prints 1536/1024.0 as 1.50KB.
        // Sizes under 1024 are printed as whole bytes.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / 1024.0 / 1024.0) + "MB";
        }
        return df.format(size / 1024.0 / 1024.0 / 1024.0) + "GB";
    }
}
