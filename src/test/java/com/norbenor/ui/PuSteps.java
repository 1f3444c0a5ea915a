package com.norbenor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.Fragment;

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
import com.yanzhenjie.album.AlbumFile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import album.ShadowAlbumPicker;
import okhttp3.Call;

/**
 * Steps the score tests share: open the score library as JumpUtils.jumpPu does, import gallery
 * images, download from the stand-in server.
 */
public final class PuSteps {

    static PuActivity openPu() {
        Application app = RuntimeEnvironment.getApplication();
        JumpUtils.jumpPu(app);
        PuActivity activity = Robolectric.buildActivity(PuActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static View page(PuActivity activity, Class<? extends Fragment> type) {
        return activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get().getView();
    }

    /**
     * Images in the phone's gallery, one per width (each twice as tall as wide).
     */
    static ArrayList<AlbumFile> gallery(int... widths) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        ArrayList<AlbumFile> files = new ArrayList<>();
        for (int width : widths) {
            File file = File.createTempFile("IMG_", ".png", dir);
            ImageIO.write(new BufferedImage(width, width * 2, BufferedImage.TYPE_INT_RGB), "png", file);
            AlbumFile albumFile = new AlbumFile();
            albumFile.setPath(file.getPath());
            albumFile.setMediaType(AlbumFile.TYPE_IMAGE);
            files.add(albumFile);
        }
        return files;
    }

    /**
     * Taps 本地导入, picks these files in the gallery picker and saves them under this name.
     */
    static void importAs(PuActivity activity, String name, ArrayList<AlbumFile> picked) {
        // an imported score's id is the wall clock's second: start each import in a new one
        try {
            Thread.sleep(1000 - System.currentTimeMillis() % 1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.findViewById(R.id.tv_3).performClick();
        assertNotNull("the gallery picker is opened", ShadowAlbumPicker.started());
        assertFalse(ShadowAlbumPicker.camera());
        assertEquals(3, ShadowAlbumPicker.columnCount());
        ShadowAlbumPicker.pick(picked);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        PicSelectDialog dialog = (PicSelectDialog) ShadowDialog.getLatestDialog();
        dialog.viewBinding.et.setText(name);
        dialog.viewBinding.tvOk.performClick();
        ShadowLooper.idleMainLooper();
    }

    static File localScore(String title) {
        QupuBean score = new QupuBean();
        score.setQupu_detail_title(title);
        return DownloadManager.getInstance().getLocalFile(score);
    }

    public static class Over {
        final List<String> urls = new ArrayList<>();

        @Subscribe
        public void onEvent(DownloadInfo info) {
            if ("over".equals(info.getDownloadStatus())) {
                urls.add(info.getUrl());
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
