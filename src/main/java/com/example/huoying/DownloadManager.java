/*
 * Finds, downloads and deletes local copies of songs, score sheets, videos, training videos and
 * rhythm-drum audio under one storage folder. Each kind maps its bean to a File path. Each
 * download method builds a DownloadInfo and hands it to the shared download routine with two
 * flags: whether to XOR the bytes and whether to record the file in DownloadDBHelper. Progress,
 * completion, failure and deletion are reported as EventBus posts. The running set is shared
 * between caller threads and OkHttp callback threads and allows one download per target path at a
 * time.
 */
package com.example.huoying;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.example.huoying.db.DeleteEvent;
import com.example.huoying.db.DownloadDBHelper;
import com.example.huoying.download.Constant;
import com.example.huoying.download.CreateFileUtil;
import com.example.huoying.download.DownloadInfo;
import com.google.gson.Gson;
import com.norbenor.net.bean.QupuBean;
import com.norbenor.net.bean.Song;
import com.norbenor.net.bean.VideoBean;
import com.norbenor.utils.YLog;
import com.norbenor.utils.YToast;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 歌曲、曲谱、视频、培训视频和节奏鼓音频的下载、查找和删除
 * 文件放在 存储根目录/FirstFolder 下：music/download(本地导入的在 music/local)、qupu、
 * SecondVideoFolder/专辑名、pxvideo/专辑名、gu；视频按字节异或 0x58 保存，播放和投屏时再还原
 */
public class DownloadManager {

    private static final String TAG = "DownloadManager";
    /**
     * XOR key applied to each downloaded byte of videos and training videos. Applying it a second
     * time restores the byte: 0x00 becomes 0x58, and 0x58 becomes 0x00 again.
     */
    private static final int VIDEO_KEY = 0x58;
    /**
     * volatile so that a thread which sees a non-null value in getInstance's unlocked check also
     * sees a fully constructed object.
     */
    private static volatile DownloadManager manager;

    private final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper so that onFail can show its toast from OkHttp's worker thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    //正在下载的地址
    private final Set<String> running = Collections.synchronizedSet(new HashSet<>());

    /**
     * Double-checked locking: the lock is taken only while the instance is still null. The second
     * check stops two threads that both passed the first one from each creating an instance.
     */
    public static DownloadManager getInstance() {
        if (manager == null) {
            synchronized (DownloadManager.class) {
                if (manager == null) {
                    manager = new DownloadManager();
                }
            }
        }
        return manager;
    }

    /**
     * Builds root/FirstFolder/name. The name may itself contain separators, as in music/download.
     */
    private static File folder(String name) {
        return new File(Constant.getRootPath() + File.separator + CreateFileUtil.FirstFolder + File.separator + name);
    }

    // ---------------- 歌曲 type 1 ----------------

    //文件名为 歌名&歌手.mp3
    public File getLocalFile(Song song) {
        String dir = "本地导入".equals(song.getTypeName()) ? "local" : "download";
        // A null singer becomes an empty string, so a song named A with no singer maps to
        // "A&.mp3".
        String singer = song.getSinger() == null ? "" : song.getSinger();
        return new File(folder("music" + File.separator + dir), song.getSongName() + "&" + singer + ".mp3");
    }

    public boolean isDownload(Song song) {
        return getLocalFile(song).exists();
    }

    public DownloadInfo createDownloadInfo_Song(Song song, String path) {
        DownloadInfo info = new DownloadInfo(1, song.getSongId(), new Gson().toJson(song),
                getLocalFile(song).getName(), path, song.getHqurl());
        // download() overwrites this with 1 when it actually starts a transfer.
        info.setTotal(100);
        return info;
    }

    public void downloadMusic(Song song) {
        download(createDownloadInfo_Song(song, getLocalFile(song).getPath()), false, true);
    }

    public void delete(Song song) {
        getLocalFile(song).delete();
        // Removes the library row keyed by type 1 and song id, then posts the id so that lists can
        // drop the entry.
        DownloadDBHelper.getInstance(MyApplication.getInstance()).delete(1, song.getSongId());
        EventBus.getDefault().post(new DeleteEvent(1, song.getSongId()));
    }

    // ---------------- 曲谱 type 3 ----------------

    //单张图片为文件，多张本地导入的图片为同名文件夹
    public File getLocalFile(QupuBean qupuBean) {
        return new File(folder("qupu"), qupuBean.getQupu_detail_title());
    }

    public File getLocalListFile(QupuBean qupuBean) {
        return getLocalFile(qupuBean);
    }

    public boolean isDownload(QupuBean qupuBean) {
        return getLocalFile(qupuBean).exists();
    }

    public DownloadInfo createDownloadInfo_Qupu(QupuBean qupuBean) {
        return createDownloadInfo_Qupu(qupuBean, getLocalFile(qupuBean).getPath());
    }

    public DownloadInfo createDownloadInfo_Qupu(QupuBean qupuBean, String path) {
        DownloadInfo info = new DownloadInfo(3, qupuBean.getId(), new Gson().toJson(qupuBean),
                getLocalFile(qupuBean).getName(), path, qupuBean.getQupu_detail_path());
        info.setTotal(100);
        return info;
    }

    public void downloadQupu(QupuBean qupuBean) {
        download(createDownloadInfo_Qupu(qupuBean), false, true);
    }

    //曲谱界面按标题找到被删除的曲谱
    public void delete(QupuBean qupuBean) {
        // Recursive delete, because the path may be a folder of imported images rather than a
        // single file.
        deleteFile(getLocalFile(qupuBean));
        DownloadDBHelper.getInstance(MyApplication.getInstance()).delete(3, qupuBean.getId());
        // Unlike the other types, the event carries the title rather than the id.
        EventBus.getDefault().post(new DeleteEvent(3, qupuBean.getQupu_detail_title()));
    }

    // ---------------- 视频 type 2 ----------------

    //type 为 2 的是从U盘复制来的文件，路径就是文件本身
    public File getLocalFile(VideoBean videoBean) {
        if (videoBean.getType() == 2) {
            return new File(videoBean.getVideo_detail_path());
        }
        // Downloaded videos go to SecondVideoFolder/<video_detail_type>/<title>. Videos of one
        // type therefore share a folder that deleteVideoFolder can remove in one call.
        return new File(folder(CreateFileUtil.SecondVideoFolder + File.separator + videoBean.getVideo_detail_type()),
                videoBean.getVideo_detail_title());
    }

    public boolean isDownload(VideoBean videoBean) {
        return getLocalFile(videoBean).exists();
    }

    public void downloadVideo(VideoBean videoBean) {
        download(new DownloadInfo(2, videoBean.getId(), new Gson().toJson(videoBean), videoBean.getVideo_detail_title(),
                getLocalFile(videoBean).getPath(), videoBean.getVideo_detail_path()), true, true);
    }

    public void delete(VideoBean videoBean) {
        getLocalFile(videoBean).delete();
        DownloadDBHelper.getInstance(MyApplication.getInstance()).delete(2, videoBean.getId());
        EventBus.getDefault().post(new DeleteEvent(2, videoBean.getId()));
    }

    //删除本地视频文件夹
    public void deleteVideoFolder(String folderName) {
        // Removes the folder and all its files but touches no database rows. The event uses type
        // -1 and the folder name instead of a video id.
        deleteFile(folder(CreateFileUtil.SecondVideoFolder + File.separator + folderName));
        EventBus.getDefault().post(new DeleteEvent(-1, folderName));
    }

    // ---------------- 培训视频：不进本地视频库 ----------------

    public File getLocalPxFile(VideoBean videoBean) {
        return new File(folder("pxvideo" + File.separator + videoBean.getVideo_detail_type()), videoBean.getVideo_detail_title());
    }

    public boolean isPxDownload(VideoBean videoBean) {
        return getLocalPxFile(videoBean).exists();
    }

    public void downloadPxVideo(VideoBean videoBean) {
        // Same as downloadVideo except record is false. Training videos are stored XOR-encoded on
        // disk but never enter the library.
        download(new DownloadInfo(2, videoBean.getId(), new Gson().toJson(videoBean), videoBean.getVideo_detail_title(),
                getLocalPxFile(videoBean).getPath(), videoBean.getVideo_detail_path()), true, false);
    }

    public void deletePxVideo(VideoBean videoBean) {
        getLocalPxFile(videoBean).delete();
        EventBus.getDefault().post(new DeleteEvent(2, videoBean.getId()));
    }

    // ---------------- 节奏鼓音频 type 4：不进本地库 ----------------

    public File getLocalGuFile(String code) {
        return new File(folder("gu"), code + ".mp3");
    }

    public void downloadGuMusic(Song song) {
        // The song name serves as the drum code, so a song named X is saved to gu/X.mp3. It is
        // neither encoded nor recorded.
        download(new DownloadInfo(4, song.getSongId(), new Gson().toJson(song), song.getSongName() + ".mp3",
                getLocalGuFile(song.getSongName()).getPath(), song.getHqurl()), false, false);
    }

    // ---------------- 下载 ----------------

    /**
     * 下载 info.url 到 info.path：先发 0 进度，下载中按百分比发进度，完成后记入本地库（record）
     * 并发 "over"；失败时提示并发删除事件，列表回到未下载
     */
    private void download(DownloadInfo info, boolean encode, boolean record) {
        // An empty URL, or a path already in running, ends the call without any event. Set.add
        // returns false for a duplicate path, so a second tap on the same item starts nothing. The
        // path stays in running until success or onFail removes it.
        if (TextUtils.isEmpty(info.getUrl()) || !running.add(info.getPath())) {
            return;
        }
        DownloadDBHelper dbHelper = record ? DownloadDBHelper.getInstance(MyApplication.getInstance()) : null;
        // The start event uses total 1 and posts the caller's own info object; the later events
        // are copies.
        info.setTotal(1);
        info.setDownloadStatus("start");
        EventBus.getDefault().post(info);
        // enqueue returns at once. Both callbacks run on an OkHttp worker thread, not the main
        // thread.
        client.newCall(new Request.Builder().url(info.getUrl()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onFail(info, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File target = new File(info.getPath());
                // Data is written to path.tmp and renamed only when complete. The target file,
                // which isDownload tests with exists(), therefore appears only after all bytes are
                // written.
                File temp = new File(info.getPath() + ".tmp");
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the server sends no length. max(..., 1) keeps the
                    // percentage division below from using zero or a negative divisor.
                    long total = Math.max(body.contentLength(), 1);
                    target.getParentFile().mkdirs();
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                        byte[] buf = new byte[8192];
                        long done = 0;
                        int percent = 0;
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            if (encode) {
                                for (int i = 0; i < len; i++) {
                                    buf[i] ^= VIDEO_KEY;
                                }
                            }
                            out.write(buf, 0, len);
                            done += len;
                            // Posts only when the whole-number percent rises. With total 1000 and
                            // reads of 300 bytes, events go out at 30, 60, 90 and 100, not once
                            // per read.
                            if (done * 100 / total > percent) {
                                percent = (int) (done * 100 / total);
                                post(info, done, total, "loading");
                            }
                        }
                        // The real byte count replaces the header length, so the final event
                        // reports progress equal to total even when the length was unknown.
                        total = Math.max(done, 1);
                    }
                    if (!temp.renameTo(target)) {
                        throw new IOException("cannot write " + target);
                    }
                    if (dbHelper != null) {
                        // The library row is written before the "over" event, so a subscriber
                        // reacting to that event can already find the row.
                        dbHelper.insert(info);
                    }
                    running.remove(info.getPath());
                    post(info, total, total, "over");
                } catch (IOException e) {
                    // Deletes only the partial temp file; an earlier complete copy at the target
                    // is left as it was.
                    temp.delete();
                    onFail(info, e);
                }
            }
        });
    }

    /**
     * A fresh DownloadInfo per event, so each posted event keeps its own progress, total and
     * status while later events follow from the worker thread.
     */
    private void post(DownloadInfo info, long progress, long total, String status) {
        DownloadInfo event = new DownloadInfo(info.getType(), info.getId(), info.getJson(), info.getFileName(), info.getPath(), info.getUrl());
        event.setProgress(progress);
        event.setTotal(total);
        event.setDownloadStatus(status);
        EventBus.getDefault().post(event);
    }

    private void onFail(DownloadInfo info, Exception e) {
        YLog.e(TAG, "下载失败 " + info + " " + e);
        // Clearing the path lets the user retry the same download.
        running.remove(info.getPath());
        handler.post(() -> {
            YToast.shortToast(MyApplication.getInstance(), "下载失败");
            // 曲谱界面按标题找
            String id = info.getType() == 3 ? new Gson().fromJson(info.getJson(), QupuBean.class).getQupu_detail_title() : info.getId();
            // Posted on the main looper because onFail runs on an OkHttp thread. The DeleteEvent
            // uses the same type and key as the matching delete method, which puts the list item
            // back to not downloaded.
            EventBus.getDefault().post(new DeleteEvent(info.getType(), id));
        });
    }

    private static void deleteFile(File file) {
        // listFiles returns null for a plain file or a missing path, so the recursion stops there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // Children are removed first because File.delete fails on a non-empty directory.
        file.delete();
    }
}
