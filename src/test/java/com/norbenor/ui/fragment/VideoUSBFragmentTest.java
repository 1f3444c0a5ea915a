/*
 * Drives the video screen's USB tab end to end under Robolectric. A temporary folder holds the
 * stick's contents, and setting UsbStick.DIR_PROPERTY to its path plugs the stick in. Attach,
 * detach and permission broadcasts then drive the screen. Each test opens the screen through
 * openUsbTab, waits for the stick list with stickList and reads the bound rows with rows. Copies
 * land in Constant.USB_FILE_PATH, which setUp empties before each test. Some tests swap RxJava
 * schedulers or the AsyncTask executor to control when copying or scanning runs, and reset them in
 * finally.
 */
package com.norbenor.ui.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.huoying.R;
import com.example.huoying.TestServer;
import com.example.huoying.download.Constant;
import com.norbenor.manager.MusicManager;
import com.norbenor.musicplayer.WlMediaInstance;
import com.norbenor.net.bean.VideoBean;
import com.norbenor.ui.JumpUtils;
import com.norbenor.ui.VideoActivity;
import com.norbenor.ui.VideoPlayerActivity;
import com.norbenor.ui.VideoScreens;
import com.ywl5320.wlmedia.WlMedia;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import usbstick.UsbStick;

@RunWith(RobolectricTestRunner.class)
public class VideoUSBFragmentTest {

    /**
     * JUnit makes a fresh folder for each test and deletes it afterwards, so every test starts
     * from an empty stick.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Root of the stick's contents; put writes under it, and DIR_PROPERTY is set to its path to
     * plug it in.
     */
    private File stick;

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        stick = tmp.newFolder("stick");
        // a fresh install: no USB cache yet
        File[] cached = new File(Constant.USB_FILE_PATH).listFiles();
        // listFiles returns null when the cache folder is missing, which the guard covers.
        // Children are deleted first because File.delete fails on a folder that is not empty. Only
        // direct children are removed, so a nested folder would leave the cache in place.
        for (int i = 0; cached != null && i < cached.length; i++) {
            cached[i].delete();
        }
        new File(Constant.USB_FILE_PATH).delete();
    }

    @After
    public void unplug() {
        // Clears the property so the next test starts with no stick plugged in.
        System.clearProperty(UsbStick.DIR_PROPERTY);
    }

    /**
     * Writes size pseudo-random bytes under the stick, making parent folders for paths such as
     * "sub/B.MP4", and returns the bytes for byte-for-byte checks of copies.
     */
    private byte[] put(String name, int size) throws Exception {
        byte[] data = new byte[size];
        // Seeding with the size makes the content depend only on the size. Rewriting a name with a
        // new size, e.g. 5000 then 6000 bytes, gives different bytes, which is how a reused copy
        // is told from a fresh one.
        new Random(size).nextBytes(data);
        File file = new File(stick, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);
        return data;
    }

    private static void settle() {
        // Runs main-looper work due within the next 100 ms, so posted UI updates land before
        // assertions.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private static void tap(View view) {
        // A second of main-looper time passes before the click and settle runs after it, so
        // earlier work and the click's own posts both run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.performClick();
        settle();
    }

    /** 动态谱 from the home screen's jump, then its USB tab */
    private VideoActivity openUsbTab() {
        // jumpVideo starts the screen from the application. The recorded intent is taken and the
        // activity is built from it through its full lifecycle before the USB tab is tapped.
        Application app = RuntimeEnvironment.getApplication();
        JumpUtils.jumpVideo(app);
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        tap(activity.findViewById(R.id.tvUSB));
        return activity;
    }

    /**
     * Reads only the child views the RecyclerView has laid out, not the adapter's data. It joins
     * the texts of the given ids with " | " per row, e.g. name, path and size give "a.mp4 | /a.mp4
     * | 2.93KB".
     */
    private static List<String> rows(RecyclerView rv, int... ids) {
        settle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int id : ids) {
                row.append(row.length() == 0 ? "" : " | ").append(((TextView) rv.getChildAt(i).findViewById(id)).getText());
            }
            rows.add(row.toString());
        }
        return rows;
    }

    private static RecyclerView stickList(VideoActivity activity, int count) {
        RecyclerView rv = activity.findViewById(R.id.rv);
        // Waits until the list is visible and its adapter holds exactly count items; with a count
        // of 0 this matches a visible list with nothing in it.
        TestServer.waitFor(() -> rv.getVisibility() == View.VISIBLE && rv.getAdapter().getItemCount() == count);
        return rv;
    }

    private static List<String> localTab(VideoActivity activity) {
        // Switches to the local tab and gathers the name and number columns from both its local
        // and network lists into one list.
        tap(activity.findViewById(R.id.ll_local_dynamic_spectrum));
        List<String> rows = rows(activity.findViewById(R.id.localRv), R.id.tvName, R.id.tv_num);
        rows.addAll(rows(activity.findViewById(R.id.netRv), R.id.tvName, R.id.tv_num));
        return rows;
    }

    @Test
    public void pluggingInAStickListsEveryVideoOnIt() throws Exception {
        // Only the two files with an mp4 extension count, in any letter case and in subfolders.
        // "._a.mp4" and the text file are left out, so the list holds 2 rows.
        put("a.mp4", 3000);
        put("sub/B.MP4", 10);
        put("._a.mp4", 10);
        put("notes.txt", 10);
        VideoActivity activity = openUsbTab();
        // Before the stick is plugged in, the empty view shows and the list is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvNull).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rv).getVisibility());

        // Setting the property plugs the stick in, and the attach broadcast carries its device as
        // the system would.
        System.setProperty(UsbStick.DIR_PROPERTY, stick.getPath());
        activity.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED)
                .putExtra(UsbManager.EXTRA_DEVICE, UsbStick.plugged().getDevice()));

        RecyclerView rv = stickList(activity, 2);
        assertEquals(View.GONE, activity.findViewById(R.id.tvNull).getVisibility());
        List<String> expected = new ArrayList<>();
        // 3000 bytes shows as 3000 / 1024 = 2.9297, rounded to "2.93KB"; the 10-byte file stays in
        // bytes as "10B".
        expected.add("a.mp4 | /a.mp4 | 2.93KB");
        expected.add("B.MP4 | /sub/B.MP4 | 10B");
        assertEquals(expected, rows(rv, R.id.tvName, R.id.tvPath, R.id.tvSize));
    }

    @Test
    public void playingAStickVideoCopiesItOnceAndOpensThePlayer() throws Exception {
        // The property is set before the screen opens, so the stick is found on first load without
        // an attach broadcast.
        byte[] video = put("lesson.mp4", 5000);
        System.setProperty(UsbStick.DIR_PROPERTY, stick.getPath());
        VideoActivity activity = openUsbTab();
        RecyclerView rv = stickList(activity, 1);

        tap(rv.getChildAt(0));
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player gets a VideoBean under "data" whose path points at the copy in the USB cache,
        // not at the stick file; music type 5 is asserted as set by this path.
        VideoBean bean = (VideoBean) play.getSerializableExtra("data");
        File copy = new File(Constant.USB_FILE_PATH, "lesson.mp4");
        assertEquals(copy.getPath(), bean.getVideo_detail_path());
        assertEquals(5, MusicManager.getInstance().getMusicType());
        assertArrayEquals(video, Files.readAllBytes(copy.toPath()));

        List<String> local = localTab(activity);
        // The copy appears in the local tab both as a one-file USB cache group and as its own row.
        assertTrue(local.toString(), local.contains("USB缓存文件 | 数量：1"));
        assertTrue(local.toString(), local.contains("lesson.mp4 | USB缓存文件"));

        // played again: the copy already there is used
        put("lesson.mp4", 6000);
        // The rewritten 6000-byte file differs from the first copy. After replaying, the cache
        // still holds the original 5000 bytes and the local tab is unchanged, showing the existing
        // copy was reused.
        tap(activity.findViewById(R.id.tvUSB));
        tap(rv.getChildAt(0));
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertArrayEquals(video, Files.readAllBytes(copy.toPath()));
        assertEquals(local, localTab(activity));
    }

    /**
     * Taps the row at position, waits for the player intent and builds the player activity from
     * it.
     */
    private static VideoPlayerActivity play(VideoActivity activity, RecyclerView rv, int position) {
        tap(rv.getChildAt(position));
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theStickQueuePlaysEachVideoFromItsCopyUntilThePlayerCloses() throws Exception {
        // Work scheduled on RxJava's single scheduler goes to this TestScheduler and runs only at
        // triggerActions, so the test decides when queued copies happen.
        TestScheduler copier = new TestScheduler();
        RxJavaPlugins.setSingleSchedulerHandler(s -> copier);
        try {
            byte[][] videos = {put("v1.mp4", 3000), put("v2.mp4", 4000), put("v3.mp4", 5000)};
            System.setProperty(UsbStick.DIR_PROPERTY, stick.getPath());
            VideoActivity activity = openUsbTab();
            RecyclerView rv = stickList(activity, 3);

            // closed before the rest of the queue is copied: nothing more is copied
            play(activity, rv, 1).onBackPressed();
            // Backing out of the player before triggerActions leaves the rest of the queue
            // uncopied: v1 and v3 never reach the cache.
            copier.triggerActions();
            assertFalse(new File(Constant.USB_FILE_PATH, "v1.mp4").exists());
            assertFalse(new File(Constant.USB_FILE_PATH, "v3.mp4").exists());

            VideoPlayerActivity player = play(activity, rv, 0);
            copier.triggerActions();
            WlMedia media = WlMediaInstance.getInstance().getWlMedia();
            // Expected stick index after each button press: from v1, two nexts go to v2 then v3,
            // and two previous go back to v2 then v1.
            int[] played = {1, 2, 1, 0};
            for (int i = 0; i < played.length; i++) {
                // The first two taps press next and the last two press previous.
                tap(player.findViewById(i < 2 ? R.id.iv_next : R.id.iv_pre));
                ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
                assertTrue(media.isPlaying());
                // The file the player reads, taken from its private "source" field, must hold the
                // same bytes as that stick video, so each step plays from a copy of the right
                // file.
                assertArrayEquals(videos[played[i]], Files.readAllBytes(new File(ReflectionHelpers.<String>getField(media, "source")).toPath()));
            }
        } finally {
            // Restores the default schedulers even when an assertion fails, so later tests do not
            // stay on the TestScheduler.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void longPressCopiesAStickVideoToInternalStorage() throws Exception {
        byte[] video = put("scale.mp4", 2000);
        System.setProperty(UsbStick.DIR_PROPERTY, stick.getPath());
        VideoActivity activity = openUsbTab();
        RecyclerView rv = stickList(activity, 1);

        // a finger held on the row, then lifted: only the copy dialog, no player
        VideoScreens.hold(rv.getChildAt(0));
        // The latest dialog is the copy confirmation, and its text is checked exactly.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否复制到内部存储", ((TextView) confirm.findViewById(R.id.tvContent)).getText().toString());
        tap(confirm.findViewById(R.id.tvOk));

        File copy = new File(Constant.USB_FILE_PATH, "scale.mp4");
        // Waits until the copy reaches full length, then settles the UI before comparing bytes; no
        // activity may have started.
        TestServer.waitFor(() -> copy.length() == video.length);
        settle();
        assertArrayEquals(video, Files.readAllBytes(copy.toPath()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(localTab(activity).contains("scale.mp4 | USB缓存文件"));
    }

    @Test
    public void stickWithoutVideosRefusedOrRemoved() throws Exception {
        put("notes.txt", 10);
        System.setProperty(UsbStick.DIR_PROPERTY, stick.getPath());
        VideoActivity activity = openUsbTab();
        // A stick holding only a text file gives a visible, empty list and a toast.
        stickList(activity, 0);
        TestServer.waitFor(() -> "未找到外部存储的视频".equals(ShadowToast.getTextOfLatestToast()));

        // A refused permission shows its own toast.
        activity.sendBroadcast(new Intent("com.android.usb.USB_PERMISSION")
                .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false));
        settle();
        assertEquals("权限拒绝，无法获取", ShadowToast.getTextOfLatestToast());

        // Clearing the property and then sending detach unplugs the stick, and the screen returns
        // to the empty view.
        System.clearProperty(UsbStick.DIR_PROPERTY);
        activity.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED));
        settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvNull).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rv).getVisibility());
    }

    /**
     * While this test is registered, exceptions thrown in any EventBus subscriber are posted as
     * SubscriberExceptionEvent and gathered here; the test expects none.
     */
    private final List<SubscriberExceptionEvent> failed = new ArrayList<>();

    @Subscribe
    public void onEvent(SubscriberExceptionEvent event) {
        failed.add(event);
    }

    @Test
    public void aCopyMadeBeforeTheLocalScanEndsIsTakenByTheLocalTab() throws Exception {
        // the local tab's folder scan is slow: it has not run when the stick video is played
        List<Runnable> scans = new ArrayList<>();
        // Every AsyncTask is held in scans instead of being run, so the local scan has not
        // happened when the stick video is copied.
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        put("slow.mp4", 1000);
        System.setProperty(UsbStick.DIR_PROPERTY, stick.getPath());
        VideoActivity activity = openUsbTab();
        EventBus.getDefault().register(this);
        try {
            tap(stickList(activity, 1).getChildAt(0));
            TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            assertEquals(new ArrayList<>(), failed);
        } finally {
            EventBus.getDefault().unregister(this);
        }

        // Running the held scans afterwards must still count the earlier copy in the local tab.
        scans.forEach(Runnable::run);
        TestServer.waitFor(() -> localTab(activity).contains("USB缓存文件 | 数量：1"));
    }

    @Test
    public void aReloadChangesTheShownListOnlyOnTheMainThread() throws Exception {
        put("a.mp4", 10);
        System.setProperty(UsbStick.DIR_PROPERTY, stick.getPath());
        VideoActivity activity = openUsbTab();
        RecyclerView rv = stickList(activity, 1);
        // The second file is on the stick but unseen until the next read.
        put("b.mp4", 10);

        // the stick is read on an io thread that starts when the test lets it
        CountDownLatch go = new CountDownLatch(1);
        // A single io thread whose first task blocks on the latch, so the stick read queued behind
        // it starts only after countDown.
        ThreadPoolExecutor io = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        io.execute(() -> {
            try {
                go.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        // While this handler is set, RxJava io work goes to the executor.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.from(io));
        try {
            // A granted permission triggers a reload from the stick.
            activity.sendBroadcast(new Intent("com.android.usb.USB_PERMISSION")
                    .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
            settle();
            go.countDown();
            // Polls for up to ten seconds for two finished tasks: the blocker and the read.
            long end = System.currentTimeMillis() + 10000;
            while (io.getCompletedTaskCount() < 2 && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            // read, but the main thread has not run since: the rows bound still match the list
            assertEquals(2, io.getCompletedTaskCount());
            // The read has finished but the main looper has not run since, so the adapter still
            // reports the one row that is bound.
            assertEquals(1, rv.getAdapter().getItemCount());
        } finally {
            RxJavaPlugins.reset();
            io.shutdown();
        }
        // With the schedulers restored, the reload's result reaches the list and both files show.
        stickList(activity, 2);
    }

    @Test
    public void pluggingInAKeyboardLeavesNoWaitDialog() {
        VideoActivity activity = openUsbTab();
        // A HID-class device, not storage; addOrUpdateUsbDevice with true also grants permission
        // for it.
        UsbDevice keyboard = new UsbDevice.Builder("/dev/bus/usb/001/003", 0x1234, 0x0001, UsbConstants.USB_CLASS_HID, 1, 1,
                "stand-in", "keyboard", "1.0", new UsbConfiguration[0], "0002", false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "0002";
                    }
                });
        shadowOf((UsbManager) activity.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(keyboard, true);
        activity.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, keyboard));
        settle();

        // Attaching the device shows a ProgressDialog, which must close on its own while the empty
        // view stays.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof ProgressDialog);
        TestServer.waitFor(() -> !wait.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvNull).getVisibility());
    }

    @Test
    public void aCopyThatFailsOpensNoPlayerAndSaysSo() throws Exception {
        put("lesson.mp4", 5000);
        // the USB cache cannot be written: a file stands where its folder goes
        File cache = new File(Constant.USB_FILE_PATH);
        // A one-byte file sits at the cache folder's path, so any copy into it fails.
        cache.getParentFile().mkdirs();
        Files.write(cache.toPath(), new byte[1]);
        try {
            System.setProperty(UsbStick.DIR_PROPERTY, stick.getPath());
            VideoActivity activity = openUsbTab();
            tap(stickList(activity, 1).getChildAt(0));

            // The failure toast appears, the wait dialog is closed and no player starts.
            TestServer.waitFor(() -> "复制失败".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            // Removes the blocking file so later tests can create the cache folder.
            cache.delete();
        }
    }
}
