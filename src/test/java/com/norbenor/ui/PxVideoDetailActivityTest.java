/*
 * Robolectric tests of PxVideoDetailActivity, the album screen whose rows are downloaded, played
 * and deleted against TestServer. setUp fetches the album list with MusicApi, waits for it, and
 * opens the first album through JumpUtils, so the screen gets the intent JumpUtils builds. Each
 * activity is started through start(), which records its controller so that tearDown can take it
 * down, including player screens opened during a test. row() and button() read a row only after
 * the list has laid it out.
 */
package com.norbenor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.huoying.DownloadManager;
import com.example.huoying.R;
import com.example.huoying.TestServer;
import com.example.huoying.db.DownloadDBHelper;
import com.google.gson.Gson;
import com.norbenor.manager.MusicManager;
import com.norbenor.net.MusicApi;
import com.norbenor.net.bean.VideoAlbumBean;
import com.norbenor.net.bean.VideoAlbumListBean;
import com.norbenor.net.bean.VideoBean;
import com.norbenor.net2.IHttpCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

@RunWith(RobolectricTestRunner.class)
public class PxVideoDetailActivityTest {

    /**
     * start() fills this in call order and tearDown walks it in the same order, so a screen
     * reopened during a test is destroyed along with the first one.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private PxVideoDetailActivity activity;
    private RecyclerView rv;

    @Before
    public void setUp() {
        TestServer.get();
        Application app = RuntimeEnvironment.getApplication();
        List<VideoAlbumBean> albums = new ArrayList<>();
        // The callback only adds to albums, and a failed request throws inside the callback
        // instead; the wait below is what keeps albums.get(0) from reading an empty list.
        MusicApi.getAllVideoAlbumInfo_new(app, "4", new IHttpCallBack<VideoAlbumListBean>() {
            @Override
            public void onSuccess(Call call, VideoAlbumListBean bean) {
                albums.addAll(bean.getData());
            }

            @Override
            public void onFail(Call call, Exception e) {
                throw new AssertionError(e);
            }
        });
        TestServer.waitFor(() -> !albums.isEmpty());
        JumpUtils.jumpPxVideoDetail(app, albums.get(0));
        // JumpUtils starts the screen from the application context, so the intent is taken from
        // the application's shadow rather than built here.
        Intent intent = shadowOf(app).getNextStartedActivity();
        open(intent);
    }

    // 关掉打开过的界面，全局的等待框和播放器不会留给下一个测试
    @After
    public void tearDown() {
        // This is the call the paging test uses to lift its forced failure, so a test that stops
        // before lifting it does not leave the failure on for the next test.
        VideoDetailActivityTest.network(null, null);
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    private void open(Intent intent) {
        activity = start(PxVideoDetailActivity.class, intent);
        rv = activity.findViewById(R.id.rv);
    }

    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    // 先让列表按最新数据重新布局
    private View row(int position) {
        // scrollToPosition only asks for a layout, and idling the main looper runs it; the wait
        // covers a holder that appears only after further work.
        rv.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        TestServer.waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private String button(int position) {
        // The button reads 下载 before a row is downloaded and 播放 after.
        return ((TextView) row(position).findViewById(R.id.btnDownload)).getText().toString();
    }

    @Test
    public void pagesDownloadsPlaysAllDownloadedAndDeletesByLongPress() {
        // The first page holds 20 rows while the header counts 21, so the header shows the album
        // total, not the rows loaded; a 100000-pixel scroll reaches the end and loads the 21st
        // row.
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 20);
        assertEquals("共21首", ((TextView) activity.findViewById(R.id.tvSongCount)).getText().toString());
        rv.scrollBy(0, 100000);
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 21);

        // The wait ends only once both clicked rows turn to 播放, while row 1, never clicked, keeps
        // 下载.
        row(0).findViewById(R.id.btnDownload).performClick();
        row(2).findViewById(R.id.btnDownload).performClick();
        TestServer.waitFor(() -> "播放".equals(button(0)) && "播放".equals(button(2)));
        assertEquals("下载", button(1));

        // 播放列表只有已下载的两条，点第 3 行即其中第 2 条
        row(2).findViewById(R.id.btnDownload).performClick();
        assertEquals(4, MusicManager.getInstance().getMusicType());
        // getCurIndex is 0-based, so the second of the two items is index 1.
        assertEquals(2, MusicManager.getInstance().getList().size());
        assertEquals(1, MusicManager.getInstance().getCurIndex());
        Intent play = shadowOf(activity).getNextStartedActivity();
        VideoPlayerActivity player = start(VideoPlayerActivity.class, play);
        TextView total = player.findViewById(R.id.tv_total_time);
        // The title checks wait until the total time has left 00:00.
        TestServer.waitFor(() -> !"00:00".equals(total.getText().toString()));
        assertEquals("如何搜索伴奏", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
        // Previous moves from index 1 to index 0, the row-0 video.
        player.findViewById(R.id.iv_pre).performClick();
        assertEquals("如何下载伴奏", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());

        // This bean is taken before the delete so that the last check asks about the exact item
        // removed.
        VideoBean first = (VideoBean) MusicManager.getInstance().getList().get(0);
        row(0).performLongClick();
        // tvOk confirms the dialog that the long press opened, after which row 0 reads 下载 again.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        assertEquals("下载", button(0));
        assertFalse(DownloadManager.getInstance().isPxDownload(first));
    }

    @Test
    public void onlyDownloadedRowsPlayOrDeleteAndDownloadsStayOutOfTheVideoLibrary() {
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 20);
        // The latest dialog is kept so that the check after the long press can show no new dialog
        // was opened.
        Dialog before = ShadowDialog.getLatestDialog();
        row(1).performClick();
        assertEquals("请先下载", ShadowToast.getTextOfLatestToast());
        // The long press is not handled on a row that is not yet downloaded, so performLongClick
        // returns false.
        assertFalse(row(1).performLongClick());
        assertSame(before, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());

        row(1).findViewById(R.id.btnDownload).performClick();
        TestServer.waitFor(() -> "播放".equals(button(1)));
        // This bean carries only the id, type and title that the row-1 video is expected to have,
        // which is enough for the download lookups below.
        VideoBean bean = new Gson().fromJson("{\"id\":\"v09\",\"video_detail_type\":\"功能使用说明\",\"video_detail_title\":\"如何使用节拍器\"}", VideoBean.class);
        assertTrue(DownloadManager.getInstance().isPxDownload(bean));
        // isPxDownload holds but isDownload does not, and the task looked up for v09 has no id, so
        // this download stays out of the video library.
        assertFalse(DownloadManager.getInstance().isDownload(bean));
        assertNull(DownloadDBHelper.getInstance(activity).getDownloadTask(2, "v09").getId());

        // 再次打开专辑，已下载的一行直接显示播放
        open(activity.getIntent());
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 20);
        assertEquals("播放", button(1));
        assertEquals("下载", button(0));
    }

    @Test
    public void aNextPageThatFailedLoadsOnTheNextScroll() {
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 20);
        // From here requests on videoInfo/list fail, so the scroll to the end only toasts 加载失败.
        VideoDetailActivityTest.network("videoInfo/list", null);
        rv.scrollBy(0, 100000);
        TestServer.waitFor(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        VideoDetailActivityTest.network(null, null);
        // A short scroll back lets the next far scroll count as a new scroll to the end, which
        // asks for the failed page again now that requests succeed.
        rv.scrollBy(0, -100);
        rv.scrollBy(0, 100000);
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 21);
    }
}
