package com.norbenor.ui;

import static com.norbenor.ui.VideoScreens.openHub;
import static com.norbenor.ui.VideoScreens.row;
import static com.norbenor.ui.VideoScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.example.huoying.MainActivity;
import com.example.huoying.R;
import com.example.huoying.TestServer;
import com.norbenor.manager.MusicManager;
import com.norbenor.net.bean.VideoBean;
import com.norbenor.ui.fragment.VideoNetFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {

    @Before
    public void setUp() {
        TestServer.get();
    }

    @After
    public void tearDown() {
        VideoScreens.closeAll();
    }

    @Test
    public void albumDetailPagesDownloadsAndPlays() {
        VideoActivity hub = openHub(VideoScreens.start(MainActivity.class, null));
        hub.viewBinding.llNetDynamicSpectrum.performClick();
        RecyclerView albums = VideoScreens.fragment(hub, VideoNetFragment.class).viewBinding.localRv;
        TestServer.waitFor(() -> albums.getAdapter().getItemCount() == 3);
        row(albums, "入门教程").performClick();

        VideoDetailActivity detail = VideoScreens.start(VideoDetailActivity.class, shadowOf(hub).getNextStartedActivity());
        assertEquals("入门教程", detail.viewBinding.tvAlbumName.getText().toString());
        assertEquals("共21首", detail.viewBinding.tvSongCount.getText().toString());
        RecyclerView videos = detail.viewBinding.rv;
        TestServer.waitFor(() -> videos.getAdapter().getItemCount() == 20);
        videos.scrollBy(0, 100000);
        TestServer.waitFor(() -> videos.getAdapter().getItemCount() == 21);
        videos.scrollBy(0, 100000);

        String last = "练习曲 第18首";
        row(videos, last).findViewById(R.id.btnDownload).performClick();
        TestServer.waitFor(() -> "播放".equals(text(row(videos, last), R.id.btnDownload)));
        row(videos, last).findViewById(R.id.btnDownload).performClick();
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(last, ((VideoBean) MusicManager.getInstance().getCurItem()).getVideo_detail_title());
        VideoPlayerActivity player = VideoScreens.start(VideoPlayerActivity.class, play);
        VideoScreens.idle(1000);
        assertEquals("01:00", text(player.getWindow().getDecorView(), R.id.tv_total_time));
    }
}
