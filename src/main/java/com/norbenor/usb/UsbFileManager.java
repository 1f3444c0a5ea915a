/*
 * Singleton that stores the USB files it is given and, in the same call, starts copying them to
 * local cache paths on one background thread, beginning just after the current play index and
 * wrapping around. When a copy finishes, the matching list entry's video path is pointed at the
 * cache file on the main thread. A volatile exit flag, set through setExit, stops both the
 * sequence and any copy in progress. setUsbFiles clears that flag and disposes any earlier run.
 */
package com.norbenor.usb;

import com.example.huoying.download.Constant;
import com.github.mjdev.libaums.fs.UsbFile;
import com.github.mjdev.libaums.fs.UsbFileInputStream;
import com.norbenor.manager.MusicManager;
import com.norbenor.net.bean.VideoBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 当前 U 盘里的视频文件。播放列表里的其余视频在后台依次复制到 U 盘缓存（与点播时同目录同名），
 * 复制好的改放缓存文件；播放页退出时停止复制并清空
 */
public class UsbFileManager {

    private static final UsbFileManager sInstance = new UsbFileManager();

    private final List<UsbFile> usbFiles = new ArrayList<>();
    private volatile boolean exit;
    private Disposable disposable;

    public static UsbFileManager getInstance() {
        return sInstance;
    }

    public void setUsbFiles(List<UsbFile> files) {
        usbFiles.clear();
        usbFiles.addAll(files);
        exit = false;
        if (disposable != null) {
            disposable.dispose();
        }
        // 列表与 U 盘文件一一对应；点播的那个由 U 盘页复制，其余从它的下一个起依次复制
        List<Object> list = new ArrayList<>(MusicManager.getInstance().getList());
        int cur = MusicManager.getInstance().getCurIndex();
        int size = files.size();
        // Files and list are read by the same index, so both must have the same size and order.
        // For example, size 4 with cur 2 copies indexes 3, 0 and 1, in that order, and size 1
        // copies nothing. The list is a new ArrayList taken now, but its entries are the same
        // objects, so the path change shows through.
        disposable = Observable.range(1, size - 1)
                .map(i -> (cur + i) % size)
                .takeWhile(i -> !exit)
                .filter(i -> copy(files.get(i), cachePath(list.get(i))))
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(i -> ((VideoBean) list.get(i)).setVideo_detail_path(cachePath(list.get(i))),
                        Throwable::printStackTrace);
    }

    private static String cachePath(Object video) {
        return Constant.USB_FILE_PATH + ((VideoBean) video).getVideo_detail_title();
    }

    /**
     * 已有的缓存文件直接用；中途退出时删掉没复制完的文件
     */
    private boolean copy(UsbFile file, String toPath) {
        File to = new File(toPath);
        // An existing file counts as a finished copy, so the entry still switches to it.
        if (to.exists()) {
            return true;
        }
        to.getParentFile().mkdirs();
        boolean whole = false;
        try (InputStream in = new UsbFileInputStream(file); OutputStream out = new FileOutputStream(to)) {
            // 每次读10KB
            byte[] buffer = new byte[10240];
            int len;
            while (!exit && (len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // A loop that ended because exit was set does not count as whole, and the partial file
            // is deleted below. An exception while reading or writing also leaves whole false.
            whole = !exit;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!whole) {
            to.delete();
        }
        return whole;
    }

    public void setExit(boolean exit) {
        this.exit = exit;
    }

    public void clear() {
        usbFiles.clear();
    }
}
