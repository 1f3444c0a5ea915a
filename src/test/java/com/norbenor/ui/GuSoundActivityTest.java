/*
 * Exercises the drum screen: each test opens it through JumpUtils, taps a rhythm cell to download
 * its file from the test server, tells ShadowSoundPool the path is decoded, then checks looping
 * playback, the rate label in 0.1 steps between 0.5 and 2.0, play and pause, carrying rhythm and
 * rate into the next visit, EventBus unregistration and a comma-decimal locale. SoundManager is
 * cleared in setUp before any screen opens.
 */
package com.norbenor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.huoying.DownloadManager;
import com.example.huoying.R;
import com.example.huoying.TestServer;
import com.norbenor.manager.SoundManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The drum, opened as the score viewer opens it (JumpUtils.jumpGuSound). Rhythms come from the
 * stand-in server (gu.url); the test tells the pool when a file has been decoded, as Android does.
 */
@RunWith(RobolectricTestRunner.class)
public class GuSoundActivityTest {

    @Before
    public void setUp() {
        TestServer.get();
        // no saved drum left over from another test
        SoundManager.setManager(null);
    }

    private static ActivityController<GuSoundActivity> open() {
        // jumpGuSound on the application context records the intent on the application's shadow,
        // and the activity is built from that intent.
        Context app = RuntimeEnvironment.getApplication();
        JumpUtils.jumpGuSound(app);
        return Robolectric.buildActivity(GuSoundActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    }

    private static View rhythm(GuSoundActivity a, int position) {
        // Uses the child index among laid-out cells, which equals the adapter position while the
        // list is unscrolled.
        return ((RecyclerView) a.findViewById(R.id.recycler)).getChildAt(position);
    }

    // a click on the same view counts only 650 ms after the last one
    private static void click(GuSoundActivity a, int id) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        a.findViewById(id).performClick();
    }

    private static String rate(GuSoundActivity a) {
        return ((TextView) a.findViewById(R.id.tv_bar_speed)).getText().toString();
    }

    /**
     * Taps the rhythm at position (not yet here), waits for its download and decoding, and
     * returns its file.
     */
    private static File download(GuSoundActivity a, int position, String code) {
        // The file must not exist yet, otherwise the tap would not download.
        File file = DownloadManager.getInstance().getLocalGuFile(code);
        assertFalse(file.exists());
        rhythm(a, position).performClick();
        // The tap shows a progress dialog, taken as the latest dialog.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("正在下载资源中...当前进度"));
        // The message switches to the parsing text once the download has finished, so the file
        // must exist by then.
        TestServer.waitFor(() -> "正在解析资源中...".equals(shadowOf(dialog).getMessage().toString()));
        assertTrue(file.exists());
        // The shadow pool never finishes loading on its own; notifyPathLoaded fires the
        // load-complete callback that starts playback.
        shadowOf(a.mSoundPool).notifyPathLoaded(file.getAbsolutePath(), true);
        // Two seconds of looper time let playback start and the dialog close.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
        return file;
    }

    @Test
    public void tapDownloadsTheRhythmThenLoopsItAndPlusMinusSetTheRate() {
        GuSoundActivity a = open().get();
        TextView name = rhythm(a, 0).findViewById(R.id.tv_pitch_value);
        // the rhythm's name reads whole in its cell
        assertTrue(name.getHeight() >= name.getLayout().getHeight());
        File y1 = download(a, 0, "y1");
        List<ShadowSoundPool.Playback> played = shadowOf(a.mSoundPool).getPathPlaybacks(y1.getAbsolutePath());
        assertEquals(1, played.size());
        // A loop count of -1 makes SoundPool repeat the sound until stopped.
        assertEquals(-1, played.get(0).loop);

        assertEquals("1.0倍", rate(a));
        // One plus from 1.0 gives 1.1; two minuses from there give 0.9.
        click(a, R.id.tv_speed_add);
        assertEquals("1.1倍", rate(a));
        click(a, R.id.tv_speed_reduce);
        click(a, R.id.tv_speed_reduce);
        assertEquals("0.9倍", rate(a));
        // Pause then play starts a second playback, index 1, which must use the 0.9 rate.
        click(a, R.id.iv_play);
        click(a, R.id.iv_play);
        assertEquals(0.9f, shadowOf(a.mSoundPool).getPathPlaybacks(y1.getAbsolutePath()).get(1).rate, 1e-6);
    }

    @Test
    public void rateStopsAtHalfAndDouble() {
        GuSoundActivity a = open().get();
        // Twenty steps of 0.1 up from 1.0 would reach 3.0 and twenty down from 2.0 would reach
        // 0.0; the label must stop at 2.0 and 0.5.
        for (int i = 0; i < 20; i++) {
            click(a, R.id.tv_speed_add);
        }
        assertEquals("2.0倍", rate(a));
        for (int i = 0; i < 20; i++) {
            click(a, R.id.tv_speed_reduce);
        }
        assertEquals("0.5倍", rate(a));
    }

    @Test
    public void playAsksForADownloadUntilARhythmIsChosenThenPausesAndPlaysAgain() {
        GuSoundActivity a = open().get();
        click(a, R.id.iv_play);
        // Before any rhythm is downloaded, play only shows a toast and leaves isPlaying false.
        assertEquals("请先下载资源", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isPlaying);

        File x1 = download(a, 4, "x1");
        assertTrue(a.isPlaying);
        click(a, R.id.iv_play);
        assertFalse(a.isPlaying);
        click(a, R.id.iv_play);
        assertTrue(a.isPlaying);
        // Two playbacks: one started by the download, one by the second play.
        assertEquals(2, shadowOf(a.mSoundPool).getPathPlaybacks(x1.getAbsolutePath()).size());
    }

    @Test
    public void leftPlayingTheNextVisitTakesOverTheRhythmAndRate() {
        ActivityController<GuSoundActivity> first = open();
        GuSoundActivity a = first.get();
        // Left playing at 1.2 after two plus clicks, then the screen is destroyed.
        download(a, 7, "l1");
        click(a, R.id.tv_speed_add);
        click(a, R.id.tv_speed_add);
        first.pause().stop().destroy();

        GuSoundActivity b = open().get();
        File l1 = DownloadManager.getInstance().getLocalGuFile("l1");
        // The new screen loads l1 itself; once the load is reported it must resume looping at the
        // saved rate.
        shadowOf(b.mSoundPool).notifyPathLoaded(l1.getAbsolutePath(), true);
        ShadowLooper.idleMainLooper();
        assertEquals("1.2倍", rate(b));
        assertTrue(b.isPlaying);
        assertEquals(-1, shadowOf(b.mSoundPool).getPathPlaybacks(l1.getAbsolutePath()).get(0).loop);
    }

    @Test
    public void aClosedDrumTakesNoMoreDownloadEvents() {
        ActivityController<GuSoundActivity> controller = open();
        assertTrue(EventBus.getDefault().isRegistered(controller.get()));
        controller.pause().stop().destroy();
        // Destroying the screen must unregister it from EventBus.
        assertFalse(EventBus.getDefault().isRegistered(controller.get()));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void opensWhereTheDecimalSeparatorIsAComma() {
        GuSoundActivity a = open().get();
        click(a, R.id.tv_speed_add);
        assertEquals("1.1倍", rate(a));
    }
}
