/*
 * Robolectric tests for the web score page, opened as the app opens it from the score library's
 * online tab. The test instance subscribes to EventBus DownloadInfo events and keeps the finished
 * ones, so a test can wait until a download it started is done. Registration in setUp is undone in
 * tearDown, so an instance from one test does not go on receiving the next test's events.
 */
package com.norbenor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.example.huoying.R;
import com.example.huoying.TestServer;
import com.example.huoying.db.DownloadDBHelper;
import com.example.huoying.download.DownloadInfo;
import com.norbenor.ui.dialog.PicSaveDialog;
import com.norbenor.ui.fragment.PuNetFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MusicHtmlActivityTest {

    /**
     * Holds only the events whose status is "over", in the order they arrive.
     */
    private final List<DownloadInfo> over = new ArrayList<>();

    @Subscribe
    public void onEvent(DownloadInfo info) {
        if ("over".equals(info.getDownloadStatus())) {
            over.add(info);
        }
    }

    @Before
    public void setUp() {
        TestServer.get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    // 从图谱库在线图库的“在线曲谱”按钮进入
    private MusicHtmlActivity open() {
        PuActivity pu = PuSteps.openPu();
        PuSteps.page(pu, PuNetFragment.class).findViewById(R.id.btn2).performClick();
        // Built from the intent the library screen started, so the page gets the same extras the
        // app would pass.
        return Robolectric.buildActivity(MusicHtmlActivity.class, shadowOf(pu).getNextStartedActivity()).setup().get();
    }

    @Test
    public void pageOpensBackStepsThroughHistoryAndALongPressedImageIsSaved() {
        MusicHtmlActivity activity = open();
        WebView web = activity.findViewById(R.id.html);
        ShadowWebView page = shadowOf(web);
        // The page loads its start address on open and shows a toast on how to save an image.
        assertEquals("https://www.yoga-8.com/", page.getLastLoadedUrl());
        assertEquals("长按图片进行下载", ShadowToast.getTextOfLatestToast());

        // 网页引擎记下打开的首页和页面里点开的一个链接，按返回键回到首页
        page.pushEntryToHistory("https://www.yoga-8.com/");
        page.pushEntryToHistory("https://www.yoga-8.com/pu/1.html");
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        String image = TestServer.get().getUrl() + "files/score.png";
        // The hit test result makes the long press land on an image that the test server serves.
        page.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, image));
        // 网页引擎把长按交给应用设的长按监听
        page.getOnLongClickListener().onLongClick(web);
        PicSaveDialog dialog = (PicSaveDialog) ShadowDialog.getLatestDialog();
        dialog.viewBinding.et.setText("网上的谱");
        dialog.viewBinding.tvOk.performClick();
        assertEquals("已开始下载", ShadowToast.getTextOfLatestToast());
        // The download runs on its own; the test waits for its "over" event from EventBus.
        TestServer.waitFor(() -> !over.isEmpty());

        assertTrue(PuSteps.localScore("网上的谱").isFile());
        // The saved score is a file under the given name, and exactly one task of type 3 matches
        // that name.
        assertEquals(1, DownloadDBHelper.getInstance(activity).getAllTasksByFilter(3, "网上的谱").size());

        // Runs main-thread work due within the next second before the close button is tapped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.findViewById(R.id.ivStart).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDownloadNoAppCanOpenLeavesThePageOpen() {
        MusicHtmlActivity activity = open();
        // 手机上没有能打开这个地址的应用
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf((WebView) activity.findViewById(R.id.html)).getDownloadListener()
                .onDownloadStart("https://www.yoga-8.com/pu/1.pdf", "", "", "application/pdf", 1024);
        // The page stays open rather than finishing when no app can take the download.
        assertFalse(activity.isFinishing());
    }
}
