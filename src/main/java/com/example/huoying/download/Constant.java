/*
 * USB_FILE_PATH is computed once at class load from getRootPath, FirstFolder and usb, and ends
 * with a separator.
 */
package com.example.huoying.download;

import android.os.Environment;

import java.io.File;

/**
 * 存储位置
 */
public class Constant {

    //从U盘复制来的视频
    public static String USB_FILE_PATH = getRootPath() + File.separator + CreateFileUtil.FirstFolder + File.separator + "usb" + File.separator;

    //存储根目录
    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }
}
