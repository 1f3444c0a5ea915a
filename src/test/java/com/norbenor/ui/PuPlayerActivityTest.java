/*
 * Drives the score player against a local score imported from the gallery, with one song
 * downloaded beforehand as the only accompaniment. open() taps the score's row in the local tab
 * and builds PuPlayerActivity from the intent that the tap started. player() reads WlMedia's
 * recorded speed and pitch by reflection. The tests cover portrait paging, landscape scrolling,
 * speed and pitch, scroll speed, a remembered accompaniment, settings kept on replay, and playback
 * after leaving and returning to the screen.
 */
package com.norbenor.ui;

import static com.norbenor.ui.PuSteps.gallery;
import static com.norbenor.ui.PuSteps.importAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.example.huoying.R;
import com.example.huoying.TestServer;
import com.example.huoying.databinding.ItemLocalMusicBinding;
import com.norbenor.net.bean.Song;
import com.norbenor.ui.dialog.PlayerPitchDialog;
import com.norbenor.ui.dialog.PlayerSpeedDialog;
import com.norbenor.ui.dialog.ScrollSpeedDialog;
import com.norbenor.ui.dialog.SelectMusicDialog;
import com.norbenor.ui.fragment.PuLocalFragment;
import com.norbenor.widget.MyRecyclerView;
import com.ywl5320.wlmedia.WlMedia;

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

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * The class runs in portrait by default, and the first test turns the screen sideways itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "port")
public class PuPlayerActivityTest {

    private PuActivity library;
    private Song song;

    @Before
    public void setUp() throws IOException {
        TestServer.get();
        // Only this song is downloaded, so the first row of the music picker is always this song,
        // and its id is checked when a remembered accompaniment plays.
        song = PuSteps.downloadSong("练习曲 第3首");
        library = PuSteps.openPu();
    }

    // 在本地图库点开这份曲谱
    private ActivityController<PuPlayerActivity> open(String title) {
        library.findViewById(R.id.tv_2).performClick();
        ShadowLooper.idleMainLooper();
        MyRecyclerView rv = PuSteps.page(library, PuLocalFragment.class).findViewById(R.id.rv);
        // Every laid-out row is checked and the matching one is clicked; if none matches, no
        // intent is started and building the player fails.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            ItemLocalMusicBinding row = ItemLocalMusicBinding.bind(rv.findViewHolderForAdapterPosition(i).itemView);
            if (title.contentEquals(row.tvName.getText())) {
                row.getRoot().performClick();
            }
        }
        ActivityController<PuPlayerActivity> player = Robolectric.buildActivity(PuPlayerActivity.class,
                shadowOf(library).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();
        return player;
    }

    // 替身播放器收到的设置
    private static double player(WlMedia media, String name) throws ReflectiveOperationException {
        // Reads a double field of WlMedia by name, so the field must exist and be declared as a
        // double.
        Field field = WlMedia.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.getDouble(media);
    }

    private static void drag(SeekBar bar, int progress) {
        // Calls the listener's start and stop around setProgress, as a real drag would, so code
        // that acts only when tracking stops still sees the new value.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onStopTrackingTouch(bar);
    }

    // 点“选择音乐”，在已下载的歌里选第一首；返回对话框里原先显示的伴奏名
    private static String pickAccompaniment(PuPlayerActivity player) {
        player.viewBinding.tvMusic.performClick();
        SelectMusicDialog select = (SelectMusicDialog) ShadowDialog.getLatestDialog();
        // The name shown before picking is read first, so it can be checked that no accompaniment
        // was linked yet.
        String before = select.viewBinding.tvName.getText().toString();
        select.viewBinding.ivSelect.performClick();
        ShadowLooper.idleMainLooper();
        select.viewBinding.rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        return before;
    }

    // 1.5 倍速，C 调升到 D 调
    private static void speedAndPitch(PuPlayerActivity player) {
        player.viewBinding.tvSpeed.performClick();
        // Progress 15 is expected to give a speed of 1.5.
        drag(((PlayerSpeedDialog) ShadowDialog.getLatestDialog()).viewBinding.progressBarSpeed, 15);
        player.viewBinding.tvPitch.performClick();
        PlayerPitchDialog pitch = (PlayerPitchDialog) ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        // The tests expect this choice of original and new pitch to give a pitch ratio of
        // 2^(2/12), about 1.1225, that is, two semitones up.
        pitch.viewBinding.rvOriginalPitch.findViewHolderForAdapterPosition(3).itemView.performClick();
        pitch.viewBinding.rvNewPitch.findViewHolderForAdapterPosition(5).itemView.performClick();
    }

    // 点“自动滚动”设好速度，滚一秒
    private static int autoScroll(PuPlayerActivity player, int speed) {
        // Returns how many pixels the scroll view moved during one second of main-looper time
        // after auto-scroll started at the given speed.
        int from = player.viewBinding.nestedScrollView.getScrollY();
        player.viewBinding.tvAutoScroll.performClick();
        ScrollSpeedDialog dialog = (ScrollSpeedDialog) ShadowDialog.getLatestDialog();
        dialog.viewBinding.progressBarSpeed.setProgress(speed);
        dialog.viewBinding.tvOk.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return player.viewBinding.nestedScrollView.getScrollY() - from;
    }

    @Test
    public void pagesInPortraitScrollingInLandscapeAndAnAccompanimentThatIsKept() throws Exception {
        importAs(library, "三页谱", gallery(100, 200, 300));
        ActivityController<PuPlayerActivity> controller = open("三页谱");
        PuPlayerActivity player = controller.get();
        assertEquals(View.VISIBLE, player.viewBinding.viewPager.getVisibility());
        assertEquals(3, player.viewBinding.viewPager.getAdapter().getCount());
        player.viewBinding.viewPager.setCurrentItem(1);
        // Item 1 is the second page, which the index shows as 2/3.
        assertEquals("2/3", player.viewBinding.tvIndex.getText().toString());
        for (int i = 0; i < 3; i++) {
            ImageView page = (ImageView) player.viewBinding.lltQupuImageView.getChildAt(i);
            // Page widths of 100, 200 and 300 show that each image is loaded in import order.
            assertEquals("page " + i, 100 * (i + 1), ((BitmapDrawable) page.getDrawable()).getBitmap().getWidth());
        }

        player.viewBinding.llMeter.performClick();
        // The meter and 古 buttons each start their own sound screen.
        assertEquals(SoundActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        player.viewBinding.llGu.performClick();
        assertEquals(GuSoundActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());

        // The dialog showed that no accompaniment was linked yet; after the pick, the song plays.
        assertEquals("暂无关联伴奏", pickAccompaniment(player));
        assertTrue(player.wlMedia.isPlaying());

        // 横过来
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        // assertSame shows the activity was not recreated, so the switch to the scroll view and
        // the hidden pager are done by the activity itself.
        assertSame(player, controller.get());
        assertEquals(View.VISIBLE, player.viewBinding.nestedScrollView.getVisibility());
        assertEquals(View.GONE, player.viewBinding.viewPager.getVisibility());

        speedAndPitch(player);
        assertEquals(1.5, player(player.wlMedia, "speed"), 1e-6);
        assertEquals(Math.pow(2, 2 / 12.0), player(player.wlMedia, "pitch"), 1e-6);

        // 自动滚动：速度加倍，同样时间滚过的距离也加倍
        int slow = autoScroll(player, 50);
        int fast = autoScroll(player, 100);
        // The fast run must be within a quarter of slow of twice slow. For example, slow = 40
        // allows fast from 70 to 90.
        assertTrue("scrolled " + slow + " then " + fast + " px", slow > 0 && Math.abs(fast - 2 * slow) <= slow / 4);

        // 下次打开这份曲谱，自动放上次选的伴奏
        controller.pause().stop().destroy();
        PuPlayerActivity again = open("三页谱").get();
        assertEquals(song.getSongId(), again.song.getSongId());
        assertTrue(again.wlMedia.isPlaying());
    }

    /**
     * This test runs in landscape from the start.
     */
    @Test
    @Config(qualifiers = "land")
    public void speedAndPitchStayWhenTheAccompanimentPlaysAgain() throws Exception {
        // 导入的曲谱以导入时的秒数为 id：隔开几秒，免得和别的测试里导入的曲谱同 id
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        importAs(library, "两页谱", gallery(100, 200));
        PuPlayerActivity player = open("两页谱").get();
        pickAccompaniment(player);
        speedAndPitch(player);
        // Two seconds of looper time let the accompaniment play to its end.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue("the accompaniment has ended", !player.wlMedia.isPlaying());

        // Tapping play again must reapply the earlier speed and pitch to the new playback.
        player.viewBinding.ivStatus.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(player.wlMedia.isPlaying());
        assertEquals(1.5, player(player.wlMedia, "speed"), 1e-6);
        assertEquals(Math.pow(2, 2 / 12.0), player(player.wlMedia, "pitch"), 1e-6);
    }

    @Test
    public void anAccompanimentPlayingWhenTheScreenWasLeftPlaysOnTheFirstTapBack() throws Exception {
        // Twenty seconds keeps this import's id apart from the other tests' imports.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        importAs(library, "一页谱", gallery(100));
        ActivityController<PuPlayerActivity> controller = open("一页谱");
        PuPlayerActivity player = controller.get();
        pickAccompaniment(player);
        assertTrue(player.wlMedia.isPlaying());

        controller.pause().stop();
        // Pausing and stopping the screen also stops the accompaniment.
        assertFalse(player.wlMedia.isPlaying());
        controller.restart().start().resume();
        // After the screen returns, a single tap on the status button resumes playback.
        player.viewBinding.ivStatus.performClick();
        assertTrue(player.wlMedia.isPlaying());
    }
}
