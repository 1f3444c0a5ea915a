package com.norbenor.usb;

import com.github.mjdev.libaums.fs.UsbFile;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前 U 盘里的视频文件，播放页退出时清空
 */
public class UsbFileManager {

    private static final UsbFileManager sInstance = new UsbFileManager();

    private final List<UsbFile> usbFiles = new ArrayList<>();
    private boolean exit;

    public static UsbFileManager getInstance() {
        return sInstance;
    }

    public void setUsbFiles(List<UsbFile> files) {
        usbFiles.clear();
        usbFiles.addAll(files);
    }

    public void setExit(boolean exit) {
        this.exit = exit;
    }

    public void clear() {
        usbFiles.clear();
    }
}
