/*
 * Drives the training screen under Robolectric against the shared TestServer. Each test gets a
 * fresh activity built from the intent JumpUtils.jumpTraining starts, and tearDown destroys it.
 * The helper current() finds the visible TrainingFragment, and names() reads row titles from its
 * album list or its search list, so tests can wait on what the UI shows rather than on requests.
 * The tests cover switching the three tabs, the activation-code dialog that album and download
 * clicks open, and search paging, replacement and empty results, including a result whose file
 * already exists locally.
 */
package com.norbenor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.huoying.DownloadManager;
import com.example.huoying.R;
import com.example.huoying.TestServer;
import com.google.gson.Gson;
import com.norbenor.net.bean.VideoBean;
import com.norbenor.ui.fragment.TrainingFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrainingAtyTest {

    /**
     * Kept so tearDown can walk the same activity through pause, stop and destroy.
     */
    private ActivityController<TrainingAty> controller;
    private TrainingAty activity;

    @Before
    public void setUp() {
        // Touches the TestServer before the activity exists, because every test below waits on
        // replies it serves.
        TestServer.get();
        Application app = RuntimeEnvironment.getApplication();
        // The activity is not built from a bare intent: jumpTraining runs against the application
        // and the intent it started is captured, so the screen gets the same extras the app
        // passes.
        JumpUtils.jumpTraining(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // setup() takes the activity through create, start and resume, which current() needs
        // because it only accepts resumed fragments.
        controller = Robolectric.buildActivity(TrainingAty.class, intent).setup();
        activity = controller.get();
    }

    // 关掉界面，全局的等待框不会留给下一个测试
    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /**
     * Returns the first attached TrainingFragment that is resumed, which is the visible tab's
     * page, or null if none is; callers dereference the result without checking.
     */
    private TrainingFragment current() {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TrainingFragment && f.isResumed()) {
                return (TrainingFragment) f;
            }
        }
        return null;
    }

    // 当前页列表（专辑 rv 或搜索结果 netRv）各行的名字
    private List<String> names(boolean net) {
        List<String> names = new ArrayList<>();
        // Only rows currently laid out are children, so rows scrolled off screen are not counted.
        ViewGroup rv = net ? current().viewBinding.netRv : current().viewBinding.rv;
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(((TextView) rv.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        }
        return names;
    }

    private List<String> albums() {
        return names(false);
    }

    /**
     * Recognises the activation-code dialog by its etContent field, not by class, and only once it
     * differs from before and is showing. Passing null accepts any such dialog; passing the
     * previous dialog forces a newly opened one.
     */
    private Dialog waitForCdkDialog(Dialog before) {
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.etContent) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void threeTabsListTheirAlbums() {
        // The first tab's albums load asynchronously after setup, so every test first waits for
        // one known title.
        TestServer.waitFor(() -> albums().contains("功能使用说明"));
        activity.findViewById(R.id.tv_2).performClick();
        TestServer.waitFor(() -> albums().contains("名师课堂"));
        // The screen title follows the selected tab's album, not the first tab.
        assertEquals("名师课堂", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        activity.findViewById(R.id.tv_3).performClick();
        TestServer.waitFor(() -> albums().contains("节奏训练"));
        // Returning to the first tab must reload its albums and restore its title.
        activity.findViewById(R.id.tv_1).performClick();
        TestServer.waitFor(() -> albums().contains("功能使用说明"));
        assertEquals("功能使用说明", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void albumAndDownloadAskTheServerAndTheCodeIsRefused() {
        TestServer.waitFor(() -> albums().contains("功能使用说明"));
        // Clicking an album opens the code dialog instead of starting a screen, which the null
        // next-activity check confirms.
        current().viewBinding.rv.getChildAt(0).performClick();
        Dialog cdk = waitForCdkDialog(null);
        assertNull(shadowOf(activity).getNextStartedActivity());

        cdk.findViewById(R.id.tvOk).performClick();
        // An empty code is refused locally with a toast, before any request is made.
        assertEquals("请输入激活码", ShadowToast.getTextOfLatestToast());
        ((EditText) cdk.findViewById(R.id.etContent)).setText("ABCD-1234");
        // A non-empty code goes to the server; its refusal is shown as a toast and the dialog
        // stays open for another try.
        cdk.findViewById(R.id.tvOk).performClick();
        TestServer.waitFor(() -> "激活码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(cdk.isShowing());
        cdk.dismiss();

        current().viewBinding.et.setText("如何");
        current().viewBinding.btn.performClick();
        TestServer.waitFor(() -> names(true).contains("如何下载伴奏"));
        // The download button on a search result asks for a code too; cdk is passed so the
        // dismissed dialog is not taken as the new one.
        current().viewBinding.netRv.getChildAt(0).findViewById(R.id.btnDownload).performClick();
        waitForCdkDialog(cdk);
    }

    /**
     * Waits for the adapter count to equal rows and for at least one row to be laid out, because
     * the count can change before layout.
     */
    private void search(String text, int rows) {
        current().viewBinding.et.setText(text);
        current().viewBinding.btn.performClick();
        TestServer.waitFor(() -> current().viewBinding.netRv.getAdapter().getItemCount() == rows && names(true).size() > 0);
    }

    @Test
    public void searchPagesAndReplacesAndOnlyADownloadedRowAsksToPlay() throws Exception {
        TestServer.waitFor(() -> albums().contains("功能使用说明"));
        // The first result page holds 20 rows; scrolling to the end loads the next page, bringing
        // the count to 21.
        search("如何", 20);
        current().viewBinding.netRv.scrollBy(0, 100000);
        TestServer.waitFor(() -> current().viewBinding.netRv.getAdapter().getItemCount() == 21);
        // A new search replaces the list rather than appending to it.
        search("节拍器", 1);
        assertEquals("[如何使用节拍器]", names(true).toString());
        // A search with no match must empty the list, not keep the previous rows.
        current().viewBinding.et.setText("没有这个视频");
        current().viewBinding.btn.performClick();
        TestServer.waitFor(() -> current().viewBinding.netRv.getAdapter().getItemCount() == 0);
        search("节拍器", 1);

        // A result that has not been downloaded only toasts a request to download first; the
        // latest dialog is unchanged, so no dialog opened.
        Dialog before = ShadowDialog.getLatestDialog();
        current().viewBinding.netRv.getChildAt(0).performClick();
        assertEquals("请先下载", ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowDialog.getLatestDialog());

        // 搜索结果按视频库的位置找已下载的文件；有文件的一行点了也要先问服务器
        VideoBean bean = new Gson().fromJson("{\"video_detail_type\":\"功能使用说明\",\"video_detail_title\":\"如何使用节拍器\"}", VideoBean.class);
        File file = DownloadManager.getInstance().getLocalFile(bean);
        file.getParentFile().mkdirs();
        // createNewFile returns false if the file already exists, so the assertion also shows the
        // file was created by this test.
        assertTrue(file.createNewFile());
        // Repeating the same search rebinds the rows, so the first row's button turns into the
        // play label once the local file is seen.
        current().viewBinding.btn.performClick();
        TestServer.waitFor(() -> "播放".equals(((TextView) current().viewBinding.netRv.getChildAt(0).findViewById(R.id.btnDownload)).getText().toString()));
        View row = current().viewBinding.netRv.getChildAt(0);
        // Captured before the click so waitForCdkDialog accepts only a dialog opened by this
        // click; no player may start before the code is settled.
        Dialog searching = ShadowDialog.getLatestDialog();
        row.performClick();
        waitForCdkDialog(searching);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
