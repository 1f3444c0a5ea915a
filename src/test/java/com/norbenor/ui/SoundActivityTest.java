/*
 * Robolectric tests of SoundActivity. setUp routes RxJava's computation scheduler to one
 * TestScheduler, so no time passes until tick() advances it, and tearDown restores the default
 * schedulers. open() starts the screen through JumpUtils, reports every resource in RAW to the
 * activity's SoundPool as loaded, and idles the main looper. tick() advances the clock and then
 * idles again so that work posted to the main thread runs. plays() counts a resource's playbacks,
 * which the tests compare with the beats that the tempo allows in the time advanced.
 */
package com.norbenor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.huoying.R;
import com.norbenor.manager.SoundManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * The metronome, opened as the score viewer opens it (JumpUtils.jumpSound). Its Rx timer runs on a
 * test clock here, so the ticks can be counted against the tempo.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundActivityTest {

    // keys 1..20 of SoundActivity's pool: two sounds of set 1, two of set 2, the 16 counted beats
    private static final int[] RAW = {R.raw.b1, R.raw.b2, R.raw.g1, R.raw.g2, R.raw.c1, R.raw.c2, R.raw.c3,
            R.raw.c4, R.raw.c5, R.raw.c6, R.raw.c7, R.raw.c8, R.raw.c9, R.raw.c10, R.raw.c11, R.raw.c12,
            R.raw.c13, R.raw.c14, R.raw.c15, R.raw.c16};

    /**
     * One clock is shared by every screen a test opens, so a timer still running after its screen
     * is destroyed also moves with tick().
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        // From here, each request for the computation scheduler gets the clock instead.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // no saved metronome left over from another test
        SoundManager.setManager(null);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private ActivityController<SoundActivity> open() {
        Context app = RuntimeEnvironment.getApplication();
        JumpUtils.jumpSound(app);
        ActivityController<SoundActivity> controller = Robolectric.buildActivity(SoundActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        ShadowSoundPool pool = shadowOf(controller.get().mSoundPool);
        for (int raw : RAW) {
            // The pool's load listener sees each sound load successfully, after which the first
            // test expects the dialog it reads to be closed.
            pool.notifyResourceLoaded(raw, true);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private void tick(long ms) {
        clock.advanceTimeBy(ms, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View beats(SoundActivity a, int n) {
        // This is the n-th beat cell, counting from 1, among the list's laid-out children.
        return ((RecyclerView) a.findViewById(R.id.recycler)).getChildAt(n - 1);
    }

    private static int plays(SoundActivity a, int raw) {
        return shadowOf(a.mSoundPool).getResourcePlaybacks(raw).size();
    }

    private static String text(SoundActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void playsTheChosenBeatsAtTheTempoUntilPaused() {
        SoundActivity a = open().get();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertFalse(wait.isShowing());
        assertEquals("60拍", text(a, R.id.tv_bar_speed));

        beats(a, 4).performClick();
        // At 60 BPM a beat lasts 1000 ms, so nothing plays at 999 ms and b1 plays at 1000 ms; 3000
        // ms more give beats 2 to 4, three plays of b2, and the counter shows 4.
        tick(999);
        assertEquals(0, plays(a, R.raw.b1));
        tick(1);
        assertEquals(1, plays(a, R.raw.b1));
        assertEquals("1", text(a, R.id.tv_bar_progress));
        tick(3000);
        assertEquals(3, plays(a, R.raw.b2));
        assertEquals("4", text(a, R.id.tv_bar_progress));

        // 75 BPM on the bar: the bar starts again with 800 ms a beat
        ((SeekBar) a.findViewById(R.id.progress_bar_speed)).setProgress(75);
        assertEquals("75拍", text(a, R.id.tv_bar_speed));
        // b1 stays at one play through 799 ms and reaches two at 800 ms.
        tick(799);
        assertEquals(1, plays(a, R.raw.b1));
        tick(1);
        assertEquals(2, plays(a, R.raw.b1));

        a.findViewById(R.id.iv_play).performClick();
        // Once iv_play has paused, 10000 ms bring no more plays.
        tick(10000);
        assertEquals(2, plays(a, R.raw.b1));
        assertEquals(3, plays(a, R.raw.b2));
    }

    @Test
    public void eachSoundSetPlaysOneToSixteenBeatsABar() {
        SoundActivity a = open().get();
        int[] tabs = {R.id.tv_1, R.id.tv_2, R.id.tv_3};
        for (int set = 0; set < 3; set++) {
            a.findViewById(tabs[set]).performClick();
            for (int n = 1; n <= 16; n++) {
                beats(a, n).performClick();
                // The plays are cleared after the beats are chosen, so only this bar counts: n
                // beats in n * 1000 ms at 60 BPM; for example set 2 with n = 3 expects one play
                // each at RAW indexes 4 to 6.
                shadowOf(a.mSoundPool).clearPlayed();
                tick(n * 1000L);
                int[] count = new int[RAW.length];
                for (int k = 0; k < RAW.length; k++) {
                    count[k] = plays(a, RAW[k]);
                }
                int[] bar = new int[RAW.length];
                if (set < 2) {
                    // an accent, then the weak beat for the rest of the bar
                    bar[set * 2] = 1;
                    bar[set * 2 + 1] = n - 1;
                } else {
                    // each beat counted by its own sound
                    for (int k = 0; k < n; k++) {
                        bar[4 + k] = 1;
                    }
                }
                // Comparing whole arrays as strings puts every resource's count in the failure
                // message.
                assertEquals("set " + set + ", " + n + " beats", java.util.Arrays.toString(bar),
                        java.util.Arrays.toString(count));
                assertEquals(String.valueOf(n), text(a, R.id.tv_bar_progress));
            }
        }
    }

    @Test
    public void tempoStaysOnTheBarWithPlusAndMinus() {
        SoundActivity a = open().get();
        SeekBar bar = a.findViewById(R.id.progress_bar_speed);
        beats(a, 1).performClick();

        // the bar stops at 1 BPM, and - there neither divides by 0 nor leaves the bar
        bar.setProgress(0);
        a.findViewById(R.id.tv_speed_reduce).performClick();
        // Minus at 0 lands on 1, where one beat takes 60000 ms: none at 59999 ms and one at 60000
        // ms.
        assertEquals(1, bar.getProgress());
        assertEquals("1拍", text(a, R.id.tv_bar_speed));
        tick(59999);
        assertEquals(0, plays(a, R.raw.b1));
        tick(1);
        assertEquals(1, plays(a, R.raw.b1));

        a.findViewById(R.id.tv_speed_add).performClick();
        assertEquals("2拍", text(a, R.id.tv_bar_speed));

        bar.setProgress(bar.getMax());
        // Plus at the maximum keeps the maximum, and one beat then takes 60000 / max ms with
        // integer division.
        a.findViewById(R.id.tv_speed_add).performClick();
        assertEquals(bar.getMax() + "拍", text(a, R.id.tv_bar_speed));
        shadowOf(a.mSoundPool).clearPlayed();
        tick(60000 / bar.getMax());
        assertEquals(1, plays(a, R.raw.b1));
    }

    @Test
    public void leftPlayingItTicksOnAndTheNextVisitTakesItOverLeftPausedItStartsAfresh() {
        ActivityController<SoundActivity> first = open();
        SoundActivity a = first.get();
        a.findViewById(R.id.tv_3).performClick();
        beats(a, 3).performClick();
        ((SeekBar) a.findViewById(R.id.progress_bar_speed)).setProgress(30);
        // The screen is destroyed while playing at 30 BPM, 2000 ms a beat, and its pool still
        // plays c1 in the next 2000 ms.
        first.pause().stop().destroy();
        tick(2000);
        assertEquals(1, plays(a, R.raw.c1));

        ActivityController<SoundActivity> second = open();
        SoundActivity b = second.get();
        assertEquals("30拍", text(b, R.id.tv_bar_speed));
        // The second screen takes over the beat: 6000 ms are three beats, c1 to c3 once each on
        // its pool, and there is no c4 because the bar has three beats.
        tick(6000);
        assertEquals(1, plays(b, R.raw.c1));
        assertEquals(1, plays(b, R.raw.c2));
        assertEquals(1, plays(b, R.raw.c3));
        assertEquals(0, plays(b, R.raw.c4));

        // The beat is paused before leaving, so the third screen starts at the default 60拍 and
        // plays nothing in 10000 ms.
        b.findViewById(R.id.iv_play).performClick();
        second.pause().stop().destroy();
        SoundActivity c = open().get();
        assertEquals("60拍", text(c, R.id.tv_bar_speed));
        tick(10000);
        assertTrue(shadowOf(c.mSoundPool).getResourcePlaybacks(R.raw.c1).isEmpty());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void opensWhereTheDecimalSeparatorIsAComma() {
        // In the de-DE locale, where the decimal separator is a comma, the screen still opens and
        // plays one beat in 1000 ms.
        SoundActivity a = open().get();
        beats(a, 1).performClick();
        tick(1000);
        assertEquals(1, plays(a, R.raw.b1));
    }
}
