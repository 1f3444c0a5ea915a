/*
 * Robolectric tests of VideoPlayerActivity. setUp writes two small MP4 headers as encoded files at
 * DownloadManager's local paths and records each in DownloadDBHelper, so the local tab lists them.
 * play opens the hub, clicks the row with the given title and starts the player from the intent
 * that row fired. The tests drive the player with clicks, drags and taps on bars, advancing the
 * main looper with idle, and read elapsed time from tv_now_time. Playing state and key are read
 * from the shared WlMedia instance, which is fetched once per test object.
 */
package com.norbenor.ui;

import static com.norbenor.ui.VideoScreens.dialog;
import static com.norbenor.ui.VideoScreens.idle;
import static com.norbenor.ui.VideoScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.huoying.DownloadManager;
import com.example.huoying.MainActivity;
import com.example.huoying.R;
import com.example.huoying.TestServer;
import com.example.huoying.db.DownloadDBHelper;
import com.example.huoying.download.DownloadInfo;
import com.google.gson.Gson;
import com.norbenor.musicplayer.WlMediaInstance;
import com.norbenor.net.bean.VideoBean;
import com.norbenor.ui.dialog.PlayerClockDialog;
import com.norbenor.ui.dialog.PlayerParagraphDialog;
import com.norbenor.ui.dialog.PlayerPitchDialog;
import com.norbenor.ui.dialog.PlayerSpeedDialog;
import com.norbenor.ui.fragment.VideoLocalFragment;
import com.ywl5320.wlmedia.WlMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;

/**
 * The player opened from the local tab on two downloaded videos of the folder "练习": "双音轨"
 * (20 s, two audio tracks) and "单音轨" (10 s, one), stored XOR-0x58-encoded like downloads.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    private MainActivity main;
    private VideoPlayerActivity player;
    /**
     * The tests read isPlaying and the private field "pitch" from this same object, so they only
     * see the player's state if the player uses this instance too.
     */
    private final WlMedia media = WlMediaInstance.getInstance().getWlMedia();

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        main = VideoScreens.start(MainActivity.class, null);
        // Both videos go in the folder "练习" with ids p1 and p2. The movement tests depend on "双音轨"
        // being listed before "单音轨".
        store("p1", "双音轨", 20, 2);
        store("p2", "单音轨", 10, 1);
    }

    @After
    public void tearDown() {
        VideoScreens.closeAll();
    }

    /**
     * Builds one MP4 box: a 4-byte big-endian size covering the whole box, the 4-letter type, then
     * the parts in order. For hdlr with parts of 8, 4 and 12 bytes, size = 8 + 24 = 32.
     */
    private static byte[] box(String type, byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int size = 8;
        for (byte[] part : parts) {
            size += part.length;
        }
        out.writeBytes(ByteBuffer.allocate(4).putInt(size).array());
        out.writeBytes(type.getBytes(StandardCharsets.US_ASCII));
        for (byte[] part : parts) {
            out.writeBytes(part);
        }
        return out.toByteArray();
    }

    // MP4 头：mvhd 给出时长，每个 soun 的 hdlr 是一条音轨
    private void store(String id, String title, int seconds, int audioTracks) throws Exception {
        ByteArrayOutputStream moov = new ByteArrayOutputStream();
        // In a version-0 mvhd, the timescale sits at offset 12 and the duration at offset 16.
        // Timescale 1000 with a duration of 20 * 1000 reads as 20 seconds.
        moov.writeBytes(box("mvhd", ByteBuffer.allocate(100).putInt(12, 1000).putInt(16, seconds * 1000).array()));
        for (int i = 0; i < audioTracks; i++) {
            // Each trak holds only mdia/hdlr with the handler "soun" after 8 zero bytes. The
            // number of such boxes sets the audio track count: 2 for p1 and 1 for p2.
            moov.writeBytes(box("trak", box("mdia", box("hdlr", new byte[8], "soun".getBytes(StandardCharsets.US_ASCII), new byte[12]))));
        }
        ByteArrayOutputStream mp4 = new ByteArrayOutputStream();
        mp4.writeBytes(box("ftyp", "isom".getBytes(StandardCharsets.US_ASCII), new byte[4]));
        mp4.writeBytes(box("moov", moov.toByteArray()));
        byte[] data = mp4.toByteArray();
        for (int i = 0; i < data.length; i++) {
            data[i] ^= 0x58;
        }
        VideoBean video = new VideoBean();
        video.setId(id);
        video.setVideo_detail_title(title);
        video.setVideo_detail_type("练习");
        // getLocalFile picks the path from the VideoBean, so the file lands where the app looks
        // for this video.
        File file = DownloadManager.getInstance().getLocalFile(video);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);
        // The first argument, 2, is the same key the collect test later passes to
        // getDownloadTask(2, "p1").
        DownloadDBHelper.getInstance(main).insert(new DownloadInfo(2, id, new Gson().toJson(video), title, file.getPath(), ""));
    }

    private void play(String title) {
        VideoActivity hub = VideoScreens.openHub(main);
        RecyclerView videos = VideoScreens.fragment(hub, VideoLocalFragment.class).viewBinding.netRv;
        // The local fragment must show both stored videos before a row can be found by its title.
        TestServer.waitFor(() -> videos.getAdapter().getItemCount() == 2);
        row(videos, title).performClick();
        // The player is started from the intent the row click fired, and 600 ms of looper time
        // lets it load and begin playing.
        player = VideoScreens.start(VideoPlayerActivity.class, shadowOf(hub).getNextStartedActivity());
        idle(600);
    }

    private View view(int id) {
        return player.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Turns tv_now_time from "mm:ss" into seconds, so "01:05" gives 65.
     */
    private int seconds() {
        String[] time = text(R.id.tv_now_time).split(":");
        return Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same moment, and the meta state is 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static void drag(View view, float x0, float y0, float x1, float y1) {
        touch(view, MotionEvent.ACTION_DOWN, x0, y0);
        // Sends a move to the midpoint before the one to the end, so the view gets a drag in two
        // steps instead of a jump.
        touch(view, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
        touch(view, MotionEvent.ACTION_MOVE, x1, y1);
        touch(view, MotionEvent.ACTION_UP, x1, y1);
    }

    // 点在进度条的 share 处（0~1）；进度条的父布局把触摸转给它
    private static void tapBar(SeekBar bar, View target, float share) {
        // Maps share onto the bar's track between its paddings. With paddings of 10, a width of
        // 220 and share 0.5, x = 10 + 0.5 * 200 = 110.
        float x = bar.getPaddingLeft() + share * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        // When the touch goes to the parent, the bar's left offset in that parent is added so the
        // point still lands on the bar.
        float left = target == bar ? 0 : bar.getLeft();
        touch(target, MotionEvent.ACTION_DOWN, left + x, bar.getTop() + 1);
        touch(target, MotionEvent.ACTION_UP, left + x, bar.getTop() + 1);
    }

    @Test
    public void playsPausesSeeksByBarAndSwipeThenReplays() {
        play("双音轨");
        assertEquals("00:20", text(R.id.tv_total_time));
        idle(2000);
        // Two seconds of looper time after the start show as 2 on tv_now_time.
        assertEquals(2, seconds());

        view(R.id.iv_video_play_status).performClick();
        assertFalse(media.isPlaying());
        // While paused, another 2 seconds pass without moving the time.
        idle(2000);
        assertEquals(2, seconds());
        view(R.id.iv_video_play_status).performClick();
        assertTrue(media.isPlaying());

        View surface = view(R.id.WLSurface_view_player);
        // A tap on the surface shows ll_bottom_play_progress, and the seek bar can only be tapped
        // while that is visible.
        touch(surface, MotionEvent.ACTION_DOWN, 10, 10);
        touch(surface, MotionEvent.ACTION_UP, 10, 10);
        idle(400);
        assertEquals(View.VISIBLE, view(R.id.ll_bottom_play_progress).getVisibility());
        SeekBar bar = (SeekBar) view(R.id.seek_bar);
        tapBar(bar, (View) bar.getParent(), 0.5f);
        idle(500);
        // A tap at half of the bar on a 20-second video seeks to 10.
        assertEquals(10, seconds());

        // A horizontal swipe across three quarters of the surface moves the playhead from 10 to
        // 15.
        drag(surface, 0, 100, surface.getWidth() * 0.75f, 100);
        idle(500);
        assertEquals(15, seconds());

        // 播完自动放下一首，最后一首放完显示重播
        idle(5500);
        // From 15 s, 5.5 s more passes the 20-second end, so the next video, "单音轨", is playing.
        assertEquals("单音轨", text(R.id.tv_play_title));
        // 11 s covers all 10 s of the last video. The player then shows the toast and sets the
        // status icon to icon_video_replay.
        idle(11000);
        assertEquals("没有下一曲了", ShadowToast.getTextOfLatestToast());
        ImageView status = (ImageView) view(R.id.iv_video_play_status);
        assertEquals(R.drawable.icon_video_replay, shadowOf(status.getDrawable()).getCreatedFromResId());
        // Clicking the replay icon starts the same video again from the beginning, so after 1.5 s
        // the time reads 1.
        status.performClick();
        idle(1500);
        assertTrue(media.isPlaying());
        assertEquals(1, seconds());
    }

    @Test
    public void changesSpeedKeyAndAudioTrack() {
        play("双音轨");
        view(R.id.video_play_speed).performClick();
        PlayerSpeedDialog speedDialog = dialog();
        idle(100);
        // A tap at 75% of progressBarSpeed selects speed 1.5, as the dialog title shows.
        tapBar(speedDialog.viewBinding.progressBarSpeed, speedDialog.viewBinding.progressBarSpeed, 0.75f);
        assertEquals("倍速播放 1.5", speedDialog.viewBinding.tvTitle.getText().toString());
        int before = seconds();
        idle(4000);
        // At 1.5x, 4 s of looper time advance playback by about 6 s. The last argument allows 1 s
        // of slack for rounding in mm:ss.
        assertEquals(before + 6, seconds(), 1);

        view(R.id.video_play_pitch).performClick();
        PlayerPitchDialog pitch = dialog();
        idle(100);
        // Picking a new key before an original key is refused with a toast.
        pitch.viewBinding.rvNewPitch.findViewHolderForAdapterPosition(5).itemView.performClick();
        assertEquals("请选择原调", ShadowToast.getTextOfLatestToast());
        pitch.viewBinding.rvOriginalPitch.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Five clicks of tvAdd reach +0.25. A sixth is refused with a toast and leaves the value
        // unchanged.
        for (int i = 0; i < 5; i++) {
            pitch.viewBinding.tvAdd.performClick();
        }
        assertEquals("+0.25", pitch.viewBinding.tvCurPitch.getText().toString());
        pitch.viewBinding.tvAdd.performClick();
        assertEquals("超出范围", ShadowToast.getTextOfLatestToast());
        assertEquals("+0.25", pitch.viewBinding.tvCurPitch.getText().toString());
        pitch.cancel();
        // The key is read from the WlMedia field "pitch" so it can be compared after switching
        // videos.
        double key = ReflectionHelpers.<Double>getField(media, "pitch");

        view(R.id.video_play_track).performClick();
        assertEquals(View.VISIBLE, view(R.id.ll_speed_pitch_track).getVisibility());
        view(R.id.tv_track_two).performClick();
        // The chosen track's text turns to the colour 0xFFEC4C48.
        assertEquals(0xFFEC4C48, ((TextView) view(R.id.tv_track_two)).getCurrentTextColor());

        // 换到只有一条音轨的视频，不能再切换
        view(R.id.iv_next).performClick();
        idle(600);
        // The key set on the first video is kept when the player moves to the next one.
        assertEquals(key, ReflectionHelpers.<Double>getField(media, "pitch"), 1e-6);
        view(R.id.video_play_track).performClick();
        view(R.id.tv_track_one).performClick();
        // On the single-track video, choosing a track is refused with a toast.
        assertEquals("该视频无示范", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loopsAParagraphAndStartsAtASetClockTime() {
        play("双音轨");
        view(R.id.tv_paragraph).performClick();
        PlayerParagraphDialog paragraph = dialog();
        idle(100);
        View range = paragraph.viewBinding.progressBarSpeed;
        float density = range.getResources().getDisplayMetrics().density;
        // The range bar's thumbs are inset by 8 dp at each end, so the usable track is the width
        // minus 16 dp.
        float track = range.getWidth() - 16 * density;
        // 先拖右端到 60%，再拖左端到 25%：即 5 秒到 12 秒
        drag(range, 8 * density + track, 5, 8 * density + track * 0.6f, 5);
        drag(range, 8 * density, 5, 8 * density + track * 0.25f, 5);
        assertEquals("00:05", paragraph.viewBinding.tvStart.getText().toString());
        assertEquals("00:12", paragraph.viewBinding.tvEnd.getText().toString());
        paragraph.viewBinding.ivOk.performClick();
        assertEquals("段落播放成功", ShadowToast.getTextOfLatestToast());
        idle(500);
        // Confirming the section seeks to its start, and 10 s later playback is still inside 5 to
        // 12, so the section loops.
        assertEquals(5, seconds());
        idle(10000);
        assertTrue(seconds() >= 5 && seconds() <= 12);
        // A second click on tv_paragraph ends the loop.
        view(R.id.tv_paragraph).performClick();
        assertEquals("已取消段落播放", ShadowToast.getTextOfLatestToast());

        view(R.id.iv_video_play_status).performClick();
        assertFalse(media.isPlaying());
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        // The target is one minute ahead, capped at 59 so it stays a valid minute.
        int minute = Math.min(now.get(Calendar.MINUTE) + 1, 59);
        view(R.id.tv_clock).performClick();
        PlayerClockDialog clock = dialog();
        idle(100);
        // 滚轮上每项 70 像素（字号 35 的两倍）；分钟从 01 开始
        float middle = clock.viewBinding.wlHour.getHeight() / 2f;
        // Scrolling a wheel up by n items of 70 pixels moves it to index n. The hour wheel starts
        // at 0, so hour items are scrolled. The minute wheel starts at 01, so minute - 1 items are
        // scrolled.
        drag(clock.viewBinding.wlHour, 10, middle, 10, middle - hour * 70);
        drag(clock.viewBinding.wlSec, 10, middle, 10, middle - (minute - 1) * 70);
        clock.viewBinding.tvGo.performClick();
        assertEquals(hour + "点" + minute + "分进行播放", ShadowToast.getTextOfLatestToast());
        // Advances up to 61 seconds, one at a time, checking that nothing plays before the start
        // toast appears.
        for (int i = 0; i <= 60 && !"定时播放开始".equals(ShadowToast.getTextOfLatestToast()); i++) {
            assertFalse(media.isPlaying());
            idle(1000);
        }
        assertEquals("定时播放开始", ShadowToast.getTextOfLatestToast());
        assertTrue(media.isPlaying());
    }

    @Test
    public void movesThroughTheListChangesModeAndCollects() {
        play("双音轨");
        view(R.id.iv_pre).performClick();
        // "双音轨" is first in the list, so there is nothing before it. After moving to "单音轨", there
        // is nothing after it.
        assertEquals("没有上一曲了", ShadowToast.getTextOfLatestToast());
        view(R.id.iv_next).performClick();
        assertEquals("单音轨", text(R.id.tv_play_title));
        view(R.id.iv_next).performClick();
        assertEquals("没有下一曲了", ShadowToast.getTextOfLatestToast());

        view(R.id.ll_bot_list).performClick();
        assertEquals(View.VISIBLE, view(R.id.ll_rlist).getVisibility());
        RecyclerView list = (RecyclerView) view(R.id.rv_list);
        idle(100);
        // The list panel shows both local videos.
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name).performClick();
        assertEquals("双音轨", text(R.id.tv_play_title));
        idle(100);
        // Clicking the row that is already playing only shows the toast.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name).performClick();
        assertEquals("已经选择当前歌曲", ShadowToast.getTextOfLatestToast());

        view(R.id.ll_bot_mode).performClick();
        assertEquals("单曲循环", text(R.id.tv_mode));
        // In single-repeat mode, 21 s passes the 20-second end, and the same video is playing
        // again.
        idle(21000);
        assertEquals("双音轨", text(R.id.tv_play_title));
        assertTrue(media.isPlaying());

        view(R.id.ivColl).performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // The collect state is written to DownloadDBHelper and toggled back by a second click.
        assertTrue(DownloadDBHelper.getInstance(main).getDownloadTask(2, "p1").isColl());
        view(R.id.ivColl).performClick();
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertFalse(DownloadDBHelper.getInstance(main).getDownloadTask(2, "p1").isColl());
    }
}
