/*
 * Drives casting end to end under Robolectric: a video is found and downloaded through the app
 * from the test content server, or written as a plain USB file, then opened in
 * VideoPlayerActivity, whose cast panel lists DLNA devices including the in-process LocalRenderer
 * TV. Tests tap through the panel, wait with TestServer.waitFor, and check the bytes the TV plays
 * and its state changes. Download progress reaches the test as DownloadInfo events on EventBus, so
 * each test instance registers in setUp and unregisters in tearDown.
 */
package com.gardelia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.huoying.DownloadManager;
import com.example.huoying.MainActivity;
import com.example.huoying.R;
import com.example.huoying.TestServer;
import com.example.huoying.download.Constant;
import com.example.huoying.download.DownloadInfo;
import com.gardelia.dlna.DLNAManager;
import com.gardelia.dlna.LocalRenderer;
import com.norbenor.manager.MusicManager;
import com.norbenor.net.MusicApi;
import com.norbenor.net.bean.SearchVideoBean;
import com.norbenor.net.bean.VideoBean;
import com.norbenor.net2.IHttpCallBack;
import com.norbenor.ui.JumpUtils;
import com.norbenor.ui.VideoPlayerActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.DeviceIdentity;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

@RunWith(RobolectricTestRunner.class)
public class CastHelperTest {

    /**
     * Every DownloadInfo posted while this instance is registered, in posting order; the first
     * test waits here for a status of "over".
     */
    private final List<DownloadInfo> downloads = new ArrayList<>();
    private MainActivity main;

    @Subscribe
    public void onEvent(DownloadInfo info) {
        downloads.add(info);
    }

    @Before
    public void setUp() {
        // Called first: besides starting the server it drops the local library singleton when this
        // test has a new application.
        TestServer.get();
        EventBus.getDefault().register(this);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the TV forgets the players of earlier tests
        LocalRenderer.getInstance().setOn(false);
        LocalRenderer.getInstance().setOn(true);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Advances the main looper clock by 100 ms and runs what falls due, without waiting for other
     * threads.
     */
    private static void settle() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private static void tap(View view) {
        // A second of looper time before each click keeps consecutive taps apart.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.performClick();
        settle();
    }

    /** Opens the player on the video as the local tab does, once its cast copy is made. */
    private ActivityController<VideoPlayerActivity> play(VideoBean video, int musicType, File source) throws Exception {
        // Set before the jump so the player opens with this video as its only, current item.
        MusicManager.getInstance().setMusicType(musicType);
        MusicManager.getInstance().setMusicList(new ArrayList<>(Collections.singletonList(video)));
        MusicManager.getInstance().setCurIndex(0);
        JumpUtils.jumpVideoPlay(main, video);
        // Robolectric only records the started intent; the player is built from that intent so it
        // gets the same extras.
        ActivityController<VideoPlayerActivity> player = Robolectric.buildActivity(VideoPlayerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        settle();
        // The cast copy lives in the cache folder as "MVVCursor/video_d/<title>_d.mp4"; waiting
        // until its length matches the source's means the copy has been fully written.
        File copy = new File(main.getCacheDir(), "MVVCursor/video_d/" + video.getVideo_detail_title() + "_d.mp4");
        TestServer.waitFor(() -> copy.length() == source.length());
        // the copy thread hands the file on as it ends
        Thread.sleep(200);
        return player;
    }

    private static View panel(Activity player) {
        return ((ViewGroup) player.findViewById(R.id.flCast)).getChildAt(0);
    }

    private static RecyclerView devices(Activity player, int count) {
        RecyclerView rv = panel(player).findViewById(R.id.rv);
        // Running BROWSE_MS of looper time first lets the device search finish before the adapter
        // count is polled.
        ShadowLooper.idleMainLooper(DLNAManager.BROWSE_MS, TimeUnit.MILLISECONDS);
        // waitFor idles the looper every 10 ms and throws after 10 s if the list never reaches
        // count.
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == count);
        settle();
        return rv;
    }

    private static void castTo(RecyclerView devices) {
        tap(devices.getChildAt(0));
        // A cast counts as done only once the success toast has shown.
        TestServer.waitFor(() -> ShadowToast.showedToast("投屏成功"));
    }

    @Test
    public void theDownloadedVideoIsDecodedAndPlaysOnTheTv() throws Exception {
        List<SearchVideoBean> found = new ArrayList<>();
        MusicApi.searchVideo(main, "认识键盘", "1", "", new IHttpCallBack<SearchVideoBean>() {
            @Override
            public void onSuccess(Call call, SearchVideoBean bean) {
                found.add(bean);
            }

            @Override
            public void onFail(Call call, Exception e) {
                throw new AssertionError(e);
            }
        });
        TestServer.waitFor(() -> !found.isEmpty());
        // Takes the first video of the first result page.
        VideoBean video = found.get(0).getData().get(0);
        DownloadManager.getInstance().downloadVideo(video);
        TestServer.waitFor(() -> downloads.stream().anyMatch(d -> "over".equals(d.getDownloadStatus())));
        VideoPlayerActivity player = play(video, 2, DownloadManager.getInstance().getLocalFile(video)).get();

        tap(player.findViewById(R.id.tvCast));
        assertEquals(View.VISIBLE, panel(player).getVisibility());
        // The single device is the LocalRenderer switched on in setUp.
        RecyclerView rv = devices(player, 1);
        assertEquals("TV (this machine)", ((TextView) rv.getChildAt(0).findViewById(R.id.tvDevice)).getText().toString());
        tap(panel(player).findViewById(R.id.tvRefresh));
        // Refresh empties the list at once; devices come back only after a new browse.
        assertEquals(0, rv.getAdapter().getItemCount());
        // another TV is found first and then leaves: the row that moves up casts to its own TV
        DevicesAdapter list = (DevicesAdapter) rv.getAdapter();
        Device other = new RemoteDevice(new DeviceIdentity("uuid:other-tv"), new DeviceDetails("客厅电视"));
        // Added straight to the adapter, so no network discovery is needed for the second TV.
        list.add(other);
        rv = devices(player, 2);
        // After removal the local TV is back in row 0, the row castTo taps.
        list.remove(other);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        castTo(rv);
        LocalRenderer tv = LocalRenderer.getInstance();
        assertEquals(LocalRenderer.PLAYING, tv.getState());
        // Maps the download URL to the file the server serves: the regex keeps everything from
        // "files/" up to any query string, so ".../files/a.mp4?t=1" becomes
        // "stubs/server/files/a.mp4".
        byte[] served = Files.readAllBytes(new File("stubs/server/"
                + video.getVideo_detail_path().replaceFirst(".*/(files/[^?]*).*", "$1")).toPath());
        // The TV's URI is a file path; equal bytes show the cast copy was decoded back to what the
        // server sent.
        assertArrayEquals(served, Files.readAllBytes(new File(tv.getUri()).toPath()));
        tv.pause();
        assertEquals(LocalRenderer.PAUSED, tv.getState());
        tv.seek(2);
        // Position after seek(2) must be 2 within 0.01.
        assertEquals(2, tv.getPosition(), 0.01);
        tv.stop();
        assertEquals(LocalRenderer.STOPPED, tv.getState());

        tap(panel(player).findViewById(R.id.tvClose));
        assertEquals(View.GONE, panel(player).getVisibility());
    }

    @Test
    public void aUsbVideoIsCastAsItIsWhateverItsName() throws Exception {
        // a USB copy is plain, and its name may end in "d.mp4"
        byte[] data = new byte[3000];
        // A fixed seed gives the same 3000 bytes each run.
        new Random(7).nextBytes(data);
        File file = new File(Constant.USB_FILE_PATH, "Second.mp4");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);
        VideoBean video = new VideoBean();
        video.setVideo_detail_title(file.getName());
        video.setVideo_detail_path(file.getPath());
        video.setVideo_detail_type("USB缓存文件");
        video.setType(2);
        // DLNAManager's listener count before this player opens; destroying the player must bring
        // it back to this number.
        int panels = ((List<?>) ReflectionHelpers.getField(DLNAManager.getInstance(), "listeners")).size();
        ActivityController<VideoPlayerActivity> screen = play(video, 5, file);
        VideoPlayerActivity player = screen.get();

        tap(player.findViewById(R.id.tvCast));
        castTo(devices(player, 1));
        assertArrayEquals(data, Files.readAllBytes(new File(LocalRenderer.getInstance().getUri()).toPath()));

        // a closed player's panel no longer hears the TV, and the control point lets it go
        screen.pause().stop().destroy();
        assertEquals(panels, ((List<?>) ReflectionHelpers.getField(DLNAManager.getInstance(), "listeners")).size());
        ShadowToast.reset();
        // Switching the TV off and on would make any panel still listening show the disconnect
        // toast; none may appear.
        LocalRenderer.getInstance().setOn(false);
        settle();
        LocalRenderer.getInstance().setOn(true);
        assertFalse(ShadowToast.showedToast("连接断开连接"));

        // nor a TV that answers after its player closed
        screen = play(video, 5, file);
        tap(screen.get().findViewById(R.id.tvCast));
        // Clicked without tap's settle, so the cast answer is still pending when the player is
        // destroyed.
        devices(screen.get(), 1).getChildAt(0).performClick();
        screen.pause().stop().destroy();
        ShadowToast.reset();
        settle();
        // Nothing at all may be shown once the late answer has been processed.
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
