/*
 * Tests the album detail screen opened from the video hub's online tab: paging, download then
 * play, a failed next page that loads on the next scroll, and an album reply with no list that
 * still receives download events without error. network() swaps NewYRequest's static OkHttpClient
 * for a copy whose interceptor fails or fakes the reply for one path, and tearDown restores it and
 * closes screens through VideoScreens. Exceptions thrown inside EventBus subscribers reach onEvent
 * as SubscriberExceptionEvent and are collected in thrown for the last test to check.
 */
package com.norbenor.ui;

import static com.norbenor.ui.VideoScreens.openHub;
import static com.norbenor.ui.VideoScreens.row;
import static com.norbenor.ui.VideoScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.example.huoying.MainActivity;
import com.example.huoying.R;
import com.example.huoying.TestServer;
import com.example.huoying.download.DownloadInfo;
import com.google.gson.Gson;
import com.norbenor.manager.MusicManager;
import com.norbenor.net.bean.VideoAlbumBean;
import com.norbenor.net.bean.VideoBean;
import com.norbenor.net2.NewYRequest;
import com.norbenor.ui.fragment.VideoNetFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {

    /**
     * The client as first found; it is static so every swap, in any test, builds from this one and
     * interceptors never stack.
     */
    private static OkHttpClient real;
    /**
     * Filled by onEvent only while this test object is registered on the default EventBus.
     */
    private final List<Throwable> thrown = new ArrayList<>();

    /**
     * EventBus posts SubscriberExceptionEvent when a subscriber throws, so failures inside the
     * app's subscribers end up in thrown instead of vanishing.
     */
    @Subscribe
    public void onEvent(SubscriberExceptionEvent event) {
        thrown.add(event.throwable);
    }

    /**
     * From now on the app's requests whose path ends in path fail as with the network down
     * (answer null) or get answer as the server's reply; network(null, null) puts the network back.
     */
    static void network(String path, String answer) {
        // getInstance is called before the static field is read, so the field is read only once
        // the singleton exists.
        NewYRequest.getInstance();
        if (real == null) {
            real = NewYRequest.okHttpClient;
        }
        // Each call rebuilds from real, so only the latest rule applies, and a null path puts real
        // back.
        NewYRequest.okHttpClient = path == null ? real : real.newBuilder().addInterceptor(chain -> {
            // Matching is by suffix of the encoded path; other requests go through to the server
            // unchanged.
            if (!chain.request().url().encodedPath().endsWith(path)) {
                return chain.proceed(chain.request());
            }
            if (answer == null) {
                // An IOException from the interceptor fails the call the way a lost connection
                // does.
                throw new IOException("network down");
            }
            // A made-up 200 reply with the given JSON body; the request never reaches the server.
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(answer, MediaType.get("application/json"))).build();
        }).build();
    }

    @Before
    public void setUp() {
        TestServer.get();
    }

    @After
    public void tearDown() {
        // Restores the client first, so a rule set by one test cannot leak into the next.
        network(null, null);
        VideoScreens.closeAll();
    }

    /** Opens 入门教程 from the online tab's album list and waits for its first page. */
    private static VideoDetailActivity openIntroAlbum() {
        VideoActivity hub = openHub(VideoScreens.start(MainActivity.class, null));
        hub.viewBinding.llNetDynamicSpectrum.performClick();
        RecyclerView albums = VideoScreens.fragment(hub, VideoNetFragment.class).viewBinding.localRv;
        // The online tab lists three albums once its reply arrives.
        TestServer.waitFor(() -> albums.getAdapter().getItemCount() == 3);
        row(albums, "入门教程").performClick();
        // The detail screen is built from the intent the hub started, so it gets the album the hub
        // passed.
        VideoDetailActivity detail = VideoScreens.start(VideoDetailActivity.class, shadowOf(hub).getNextStartedActivity());
        // The first page holds 20 videos.
        TestServer.waitFor(() -> detail.viewBinding.rv.getAdapter().getItemCount() == 20);
        return detail;
    }

    @Test
    public void albumDetailPagesDownloadsAndPlays() {
        VideoDetailActivity detail = openIntroAlbum();
        assertEquals("入门教程", detail.viewBinding.tvAlbumName.getText().toString());
        // The count shows the album's total of 21, while only 20 rows are loaded so far.
        assertEquals("共21首", detail.viewBinding.tvSongCount.getText().toString());
        RecyclerView videos = detail.viewBinding.rv;
        // The first scroll loads the second page; the second brings the last row into view.
        videos.scrollBy(0, 100000);
        TestServer.waitFor(() -> videos.getAdapter().getItemCount() == 21);
        videos.scrollBy(0, 100000);

        String last = "练习曲 第18首";
        row(videos, last).findViewById(R.id.btnDownload).performClick();
        // A finished download turns the row's button into the play label.
        TestServer.waitFor(() -> "播放".equals(text(row(videos, last), R.id.btnDownload)));
        row(videos, last).findViewById(R.id.btnDownload).performClick();
        // Clicking play starts the player and sets MusicManager's current item to that video.
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(last, ((VideoBean) MusicManager.getInstance().getCurItem()).getVideo_detail_title());
        VideoPlayerActivity player = VideoScreens.start(VideoPlayerActivity.class, play);
        // Idling for a second lets the player prepare, so the total time is shown.
        VideoScreens.idle(1000);
        assertEquals("01:00", text(player.getWindow().getDecorView(), R.id.tv_total_time));
    }

    @Test
    public void aNextPageThatFailedLoadsOnTheNextScroll() {
        RecyclerView videos = openIntroAlbum().viewBinding.rv;

        // Only the list path fails, so the album info already shown stays and the next-page
        // request reports a failure toast.
        network("videoInfo/list", null);
        videos.scrollBy(0, 100000);
        TestServer.waitFor(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        network(null, null);
        // Scrolling back a little and then to the end again triggers load-more once more, showing
        // that the failure did not block further pages.
        videos.scrollBy(0, -100);
        videos.scrollBy(0, 100000);
        TestServer.waitFor(() -> videos.getAdapter().getItemCount() == 21);
    }

    @Test
    public void anAlbumAnsweredWithNoListTakesDownloadEventsQuietly() {
        // The list request is answered with a successful reply whose data is null.
        network("videoInfo/list", "{\"code\":200,\"msg\":\"\",\"data\":null}");
        // The detail screen is opened straight through JumpUtils with an album built from JSON,
        // not from the hub.
        VideoAlbumBean album = new Gson().fromJson("{\"id\":\"a1\",\"video_list_title\":\"入门教程\",\"video_list_num\":21}", VideoAlbumBean.class);
        JumpUtils.jumpVideoDetail(RuntimeEnvironment.getApplication(), album);
        ActivityController<VideoDetailActivity> controller = Robolectric.buildActivity(VideoDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // datas is read before setup, so its replacement after the reply shows the reply was
        // handled.
        Object before = ReflectionHelpers.getField(controller.get(), "datas");
        VideoDetailActivity detail = controller.setup().get();
        TestServer.waitFor(() -> ReflectionHelpers.getField(detail, "datas") != before);
        assertEquals(0, detail.viewBinding.rv.getAdapter().getItemCount());

        // Registered only around the post, and unregistered in finally, so only exceptions caused
        // by this download event are collected.
        EventBus.getDefault().register(this);
        try {
            DownloadInfo info = new DownloadInfo(2, "v01", "", "v01.mp4", "", "http://127.0.0.1/files/video1.mp4?v01");
            info.setProgress(1);
            // A partial download, one of two, is posted to a screen whose list is empty.
            info.setTotal(2);
            EventBus.getDefault().post(info);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        controller.pause().stop().destroy();
        // Checked after destroy so any subscriber failure during the post or teardown is listed in
        // the message.
        assertTrue(thrown.toString(), thrown.isEmpty());
    }
}
