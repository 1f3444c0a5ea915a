package com.norbenor.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.huoying.DownloadManager;
import com.example.huoying.R;
import com.example.huoying.TestServer;
import com.example.huoying.download.DownloadInfo;
import com.norbenor.net.MusicApi;
import com.norbenor.net.bean.QupuBean;
import com.norbenor.net.bean.SearchMusicBean;
import com.norbenor.net.bean.Song;
import com.norbenor.net2.IHttpCallBack;
import com.norbenor.ui.dialog.PicSelectDialog;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import okhttp3.Call;

/**
 * Steps the score tests share: open the score library as JumpUtils.jumpPu does, import gallery
 * images, download from the stand-in server.
 */
public final class PuSteps {

    static PuActivity openPu() {
        Application app = RuntimeEnvironment.getApplication();
        // the phone: its media store, and storage may be read
        MEDIA.clear();
        Robolectric.setupContentProvider(MediaStore.class, "media");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JumpUtils.jumpPu(app);
        PuActivity activity = Robolectric.buildActivity(PuActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static View page(PuActivity activity, Class<? extends Fragment> type) {
        return activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get().getView();
    }

    /**
     * The images in the phone's media store, oldest first.
     */
    static final List<File> MEDIA = new ArrayList<>();

    static final int MARK = 0xFF8800;

    /**
     * The phone's media store: answers Album's image query with the images in MEDIA, each added a
     * second after the one before.
     */
    public static class MediaStore extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < MEDIA.size(); i++) {
                cursor.newRow().add("_data", MEDIA.get(i).getPath()).add("bucket_display_name", "Camera")
                        .add("mime_type", "image/png").add("date_added", 1700000000 + i).add("_size", MEDIA.get(i).length());
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * New images in the phone's gallery and media store, one per width (each twice as tall as wide).
     */
    static List<File> gallery(int... widths) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        List<File> files = new ArrayList<>();
        for (int width : widths) {
            File file = File.createTempFile("IMG_", ".png", dir);
            BufferedImage image = new BufferedImage(width, width * 2, BufferedImage.TYPE_INT_RGB);
            // orange, so that a drawn tile is told from a blank one
            Graphics paint = image.getGraphics();
            paint.setColor(new Color(MARK));
            paint.fillRect(0, 0, width, width * 2);
            ImageIO.write(image, "png", file);
            files.add(file);
        }
        MEDIA.addAll(files);
        return files;
    }

    /**
     * Taps 本地导入 and waits for Album's picker to list the media store's images.
     */
    static AlbumActivity openPicker(PuActivity activity) {
        // an imported score's id is the wall clock's second: start each import in a new one
        try {
            Thread.sleep(1000 - System.currentTimeMillis() % 1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.findViewById(R.id.tv_3).performClick();
        AlbumActivity picker = Robolectric.buildActivity(AlbumActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView tiles = picker.findViewById(com.yanzhenjie.album.R.id.recycler_view);
        TestServer.waitFor(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() == MEDIA.size());
        assertEquals(3, ((GridLayoutManager) tiles.getLayoutManager()).getSpanCount());
        return picker;
    }

    /**
     * Ticks these images in the picker, which lists the newest first, confirms, and saves the
     * import under this name.
     */
    static void pick(AlbumActivity picker, String name, List<File> picked) {
        RecyclerView tiles = picker.findViewById(com.yanzhenjie.album.R.id.recycler_view);
        for (File file : picked) {
            tiles.findViewHolderForAdapterPosition(MEDIA.size() - 1 - MEDIA.indexOf(file)).itemView
                    .findViewById(com.yanzhenjie.album.R.id.check_box).performClick();
        }
        picker.findViewById(com.yanzhenjie.album.R.id.album_menu_finish).performClick();
        TestServer.waitFor(picker::isFinishing);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        PicSelectDialog dialog = (PicSelectDialog) ShadowDialog.getLatestDialog();
        dialog.viewBinding.et.setText(name);
        dialog.viewBinding.tvOk.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Taps 本地导入, picks these images in Album's picker and saves them under this name.
     */
    static void importAs(PuActivity activity, String name, List<File> picked) {
        pick(openPicker(activity), name, picked);
    }

    static File localScore(String title) {
        QupuBean score = new QupuBean();
        score.setQupu_detail_title(title);
        return DownloadManager.getInstance().getLocalFile(score);
    }

    public static class Over {
        final List<String> urls = new ArrayList<>();
        DownloadInfo last;

        @Subscribe
        public void onEvent(DownloadInfo info) {
            if ("over".equals(info.getDownloadStatus())) {
                urls.add(info.getUrl());
                last = info;
            }
        }
    }

    /**
     * Downloads the first song the server finds for key, as the accompaniment library does.
     */
    static Song downloadSong(String key) {
        List<Song> found = new ArrayList<>();
        MusicApi.searchMusic(RuntimeEnvironment.getApplication(), key, "1", new IHttpCallBack<SearchMusicBean>() {
            @Override
            public void onFail(Call call, Exception e) {
                throw new AssertionError(e);
            }

            @Override
            public void onSuccess(Call call, SearchMusicBean result) {
                found.addAll(result.getData());
            }
        });
        TestServer.waitFor(() -> !found.isEmpty());
        Over over = new Over();
        EventBus.getDefault().register(over);
        try {
            DownloadManager.getInstance().downloadMusic(found.get(0));
            TestServer.waitFor(() -> !over.urls.isEmpty());
        } finally {
            EventBus.getDefault().unregister(over);
        }
        return found.get(0);
    }
}
