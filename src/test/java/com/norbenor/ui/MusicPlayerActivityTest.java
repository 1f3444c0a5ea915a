/*
 * Robolectric tests for MusicPlayerActivity, opened by tapping a row of the online results as the
 * app does. Where a test needs playing time, writeWav puts a WAV header at the path
 * DownloadManager gives for that song, and the player takes the song's length from it. idle()
 * moves the clock in 100 ms steps so the player's repeated updates run as on a device. pitchOf
 * reads the pitch held by the player's wlMedia object by reflection.
 */
package com.norbenor.ui;

import static com.norbenor.ui.MusicScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.huoying.DownloadManager;
import com.example.huoying.R;
import com.example.huoying.TestServer;
import com.norbenor.net.bean.Song;
import com.norbenor.ui.dialog.PlayerPitchDialog;
import com.norbenor.ui.dialog.PlayerSpeedDialog;
import com.norbenor.ui.fragment.MusicNetFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerActivityTest {

    @Before
    public void setUp() {
        TestServer.get();
    }

    // an online song of the server's list, as DownloadManager names its downloaded file
    private static Song practice(int n) {
        Song song = new Song();
        song.setSongName("练习曲 第" + n + "首");
        song.setSinger("钢琴伴奏");
        return song;
    }

    private static String text(MusicPlayerActivity player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    // lets the clock run in steps, as time passes on a device
    private static void idle(int seconds) {
        // Ten steps of 100 ms per second, so idle(3) runs 30 steps.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void rowTapPlaysThatSongAndPausesSeeksAndShowsTime() throws IOException {
        // Puts a 120-second file where the player looks for song 3, which is why the total time
        // below reads 02:00.
        writeWav(DownloadManager.getInstance().getLocalFile(practice(3)), 120);
        MusicActivity music = openMusic();
        MusicNetFragment net = searchOnline(music, "练习曲", 20);

        MusicPlayerActivity player = tapToPlay(music, row(net.viewBinding.rv, 2));
        assertEquals("练习曲 第3首", text(player, R.id.tv_title));
        RecyclerView list = player.viewBinding.rvList;
        // Only the playing row's marker is visible: position 2 shows it and position 0 does not.
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.iv_play).getVisibility());
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.iv_play).getVisibility());
        idle(3);
        assertEquals("02:00", text(player, R.id.tv_totaltime));
        assertEquals("00:03", text(player, R.id.tv_nowtime));

        // Paused for 3 seconds the time stays at 00:03; resumed for 2 more it reaches 00:05.
        player.findViewById(R.id.iv_status).performClick();
        idle(3);
        assertEquals("00:03", text(player, R.id.tv_nowtime));
        player.findViewById(R.id.iv_status).performClick();
        idle(2);
        assertEquals("00:05", text(player, R.id.tv_nowtime));

        // Halfway along the 120-second track is 60 s, and one more second gives 01:01.
        drag(player.findViewById(R.id.seek_bar), 0.5f);
        idle(1);
        assertEquals("01:01", text(player, R.id.tv_nowtime));
    }

    @Test
    public void previousAndNextStopAtTheEndsAndTheSideListSwitchesSongs() {
        MusicActivity music = openMusic();
        MusicNetFragment net = searchOnline(music, "练习曲", 20);
        MusicPlayerActivity player = tapToPlay(music, row(net.viewBinding.rv, 0));
        RecyclerView list = player.viewBinding.rvList;

        // On the first song, previous shows a toast and keeps the same song.
        player.viewBinding.ivPre.performClick();
        assertEquals("没有上一曲了", ShadowToast.getTextOfLatestToast());
        assertEquals("练习曲 第1首", text(player, R.id.tv_title));

        // Tapping position 19 plays the 20th song; its number column counts from 1.
        row(list, 19).performClick();
        assertEquals("练习曲 第20首", text(player, R.id.tv_title));
        assertEquals(View.VISIBLE, row(list, 19).findViewById(R.id.iv_play).getVisibility());
        assertEquals("20", MusicScreens.text(row(list, 19), R.id.tv_num));
        player.viewBinding.ivNext.performClick();
        assertEquals("没有下一曲了", ShadowToast.getTextOfLatestToast());
        // Tapping the song that is already playing shows a toast instead of restarting it.
        row(list, 19).performClick();
        assertEquals("\u5df2\u7ecf\u9009\u62e9\u5f53\u524d\u6b4c\u66f2", ShadowToast.getTextOfLatestToast());

        // Previous from the 20th song moves to the 19th and its marker.
        player.viewBinding.ivPre.performClick();
        assertEquals("练习曲 第19首", text(player, R.id.tv_title));
        assertEquals(View.VISIBLE, row(list, 18).findViewById(R.id.iv_play).getVisibility());
    }

    @Test
    public void speedAndKeyDialogsChangeThePlayingAndFineStepsStayWithinAQuarter() throws IOException {
        writeWav(DownloadManager.getInstance().getLocalFile(practice(1)), 120);
        MusicActivity music = openMusic();
        MusicPlayerActivity player = tapToPlay(music, row(searchOnline(music, "练习曲", 20).viewBinding.rv, 0));
        // After 2 seconds at normal speed the time reads 00:02.
        idle(2);

        player.viewBinding.tvSpeed.performClick();
        PlayerSpeedDialog speed = (PlayerSpeedDialog) ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        // The bar dragged to its end: 2 more seconds of clock take the time from 00:02 to 00:06, 4
        // seconds of song, so the fastest setting plays at twice the speed.
        drag(speed.viewBinding.progressBarSpeed, 1f);
        speed.cancel();
        idle(2);
        assertEquals("00:06", text(player, R.id.tv_nowtime));

        player.viewBinding.tvPitch.performClick();
        PlayerPitchDialog pitch = (PlayerPitchDialog) ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        // A fine step before any key is chosen leaves the offset at 0.
        pitch.viewBinding.tvAdd.performClick();
        assertEquals("0", pitch.viewBinding.tvCurPitch.getText().toString());
        // Choosing only the original key shows a toast and does not change the pitch yet.
        row(pitch.viewBinding.rvOriginalPitch, 3).performClick();   // C
        assertEquals("\u8bf7\u9009\u62e9\u65b0\u8c03", ShadowToast.getTextOfLatestToast());
        row(pitch.viewBinding.rvNewPitch, 5).performClick();        // D
        // C to D is two semitones, so the pitch is 2 to the power 2/12, about 1.1225.
        double d = Math.pow(2, 2 / 12.0);
        assertEquals(d, pitchOf(player), 1e-6);

        // Each fine step adds 0.05, so five steps make +0.25, the upper limit.
        for (int i = 0; i < 5; i++) {
            pitch.viewBinding.tvAdd.performClick();
        }
        assertEquals("+0.25", pitch.viewBinding.tvCurPitch.getText().toString());
        assertEquals(d + 0.25, pitchOf(player), 1e-6);
        // A sixth step is refused with a toast and the offset stays at +0.25.
        pitch.viewBinding.tvAdd.performClick();
        assertEquals("\u8d85\u51fa\u8303\u56f4", ShadowToast.getTextOfLatestToast());
        assertEquals("+0.25", pitch.viewBinding.tvCurPitch.getText().toString());
        ShadowToast.reset();
        // Ten steps down from +0.25 reach -0.25 without a toast; one more is refused.
        for (int i = 0; i < 10; i++) {
            pitch.viewBinding.tvReduce.performClick();
        }
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("-0.25", pitch.viewBinding.tvCurPitch.getText().toString());
        assertEquals(d - 0.25, pitchOf(player), 1e-6);
        pitch.viewBinding.tvReduce.performClick();
        assertEquals("\u8d85\u51fa\u8303\u56f4", ShadowToast.getTextOfLatestToast());

        // Choosing a new key resets the fine offset to 0 and sets 2 to the power 4/12 for C to E.
        row(pitch.viewBinding.rvNewPitch, 7).performClick();        // E
        assertEquals("0", pitch.viewBinding.tvCurPitch.getText().toString());
        assertEquals(Math.pow(2, 4 / 12.0), pitchOf(player), 1e-6);
    }

    @Test
    public void aShortSongEndsOnReplayAndLoopsInItsKeyWhileLoopIsOn() {
        MusicActivity music = openMusic();
        MusicPlayerActivity player = tapToPlay(music, row(searchOnline(music, "送别").viewBinding.rv, 0));
        ImageView status = player.findViewById(R.id.iv_status);
        SeekBar bar = player.findViewById(R.id.seek_bar);
        idle(1);
        // The short song has ended within a second: the play icon is back and the bar is full at
        // 100.
        assertEquals(R.drawable.play_selector, shadowOf(status.getDrawable()).getCreatedFromResId());
        assertEquals(100, bar.getProgress());

        // Loop on turns the label white; the status tap then replays the song.
        player.viewBinding.tvXunhuan.performClick();
        assertEquals(player.getResources().getColor(com.gardelia.R.color.white), player.viewBinding.tvXunhuan.getCurrentTextColor());
        status.performClick();
        player.viewBinding.tvPitch.performClick();
        PlayerPitchDialog pitch = (PlayerPitchDialog) ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        row(pitch.viewBinding.rvOriginalPitch, 3).performClick();
        row(pitch.viewBinding.rvNewPitch, 5).performClick();
        pitch.viewBinding.tvAdd.performClick();
        pitch.cancel();
        idle(3);
        // Three seconds later it is still playing, because it loops, and in the chosen key plus
        // one fine step, 2 to the power 2/12 plus 0.05.
        assertEquals(R.drawable.ic_mplayer_pause, shadowOf(status.getDrawable()).getCreatedFromResId());
        assertEquals(Math.pow(2, 2 / 12.0) + 0.05, pitchOf(player), 1e-6);

        // Loop off turns the label grey again, and the song ends within a second.
        player.viewBinding.tvXunhuan.performClick();
        assertEquals(player.getResources().getColor(R.color.color_AFAFAF), player.viewBinding.tvXunhuan.getCurrentTextColor());
        idle(1);
        assertEquals(R.drawable.play_selector, shadowOf(status.getDrawable()).getCreatedFromResId());
    }

    /**
     * Reads the player's private "pitch" field as a Double, since the tests have no other way to
     * see the pitch applied.
     */
    private static double pitchOf(MusicPlayerActivity player) {
        return ReflectionHelpers.<Double>getField(player.wlMedia, "pitch");
    }
}
