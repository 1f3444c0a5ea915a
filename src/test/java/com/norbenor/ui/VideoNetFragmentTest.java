/*
 * Robolectric tests of the online tab of the video hub. Each test starts MainActivity, opens the
 * hub through VideoScreens.openHub and clicks llNetDynamicSpectrum to show VideoNetFragment. It
 * then waits on TestServer until the album and video lists hold their first page. The checks cover
 * album counts, the hot and new listings, paging, downloading and playing a video, and the confirm
 * dialog that a new user meets on the teaching album. VideoScreens closes every activity after
 * each test, and the login test logs out in a finally block, so no state carries into the next
 * test.
 */
package com.norbenor.ui;

import static com.norbenor.ui.VideoScreens.dialog;
import static com.norbenor.ui.VideoScreens.names;
import static com.norbenor.ui.VideoScreens.openHub;
import static com.norbenor.ui.VideoScreens.row;
import static com.norbenor.ui.VideoScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.example.huoying.MainActivity;
import com.example.huoying.R;
import com.example.huoying.TestServer;
import com.example.huoying.download.Constant;
import com.example.huoying.download.CreateFileUtil;
import com.norbenor.manager.MusicManager;
import com.norbenor.manager.UserManager;
import com.norbenor.net.HttpCallBack;
import com.norbenor.net.bean.BaseStringBean;
import com.norbenor.net.vm.ApiVM;
import com.norbenor.ui.dialog.ConfirmDialog;
import com.norbenor.ui.fragment.VideoNetFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoNetFragmentTest {

    // the paid album 教学视频's videos, in no list for a user without the right to it
    private static final List<String> TEACHING = List.of("音阶与琶音", "和弦伴奏入门");

    /**
     * Only main is set by setUp. The other four are set by openOnlineTab, so a test must call it
     * before it reads hub, net, albums or videos.
     */
    private MainActivity main;
    private VideoActivity hub;
    private VideoNetFragment net;
    private RecyclerView albums;
    private RecyclerView videos;

    @Before
    public void setUp() {
        // Runs ahead of every screen, so the first screen this test starts already finds
        // TestServer set up.
        TestServer.get();
        main = VideoScreens.start(MainActivity.class, null);
    }

    @After
    public void tearDown() {
        VideoScreens.closeAll();
    }

    private void openOnlineTab() {
        hub = openHub(main);
        // This click is what brings VideoNetFragment into the hub, so the fragment lookup on the
        // next line depends on it.
        hub.viewBinding.llNetDynamicSpectrum.performClick();
        net = VideoScreens.fragment(hub, VideoNetFragment.class);
        albums = net.viewBinding.localRv;
        videos = net.viewBinding.netRv;
        // The first page holds 3 albums and 10 videos. Rows read before both counts arrive would
        // come from an empty list.
        TestServer.waitFor(() -> albums.getAdapter().getItemCount() == 3 && videos.getAdapter().getItemCount() == 10);
    }

    private String first() {
        // names reads only the children attached to the RecyclerView. So this is the top row on
        // screen, which is not adapter position 0 once the list has scrolled.
        return names(videos).get(0);
    }

    @Test
    public void onlineTabListsAlbumsLatestSearchHotNewAndPages() {
        openOnlineTab();
        assertEquals("在线乐谱", hub.viewBinding.title.tvTitle.getText().toString());
        // The album row's tv_num shows that album's video count. tvNum shows the size of the whole
        // video listing.
        assertEquals("数量：21", text(row(albums, "入门教程"), R.id.tv_num));
        assertEquals("共25首", net.viewBinding.tvNum.getText().toString());

        // Sets the text of et and clicks btn. The result must shrink to two rows, each of whose
        // names contains that text.
        net.viewBinding.et.setText("演奏");
        net.viewBinding.btn.performClick();
        TestServer.waitFor(() -> videos.getAdapter().getItemCount() == 2);
        assertTrue(names(videos).stream().allMatch(name -> name.contains("演奏")));

        net.viewBinding.tvHot.performClick();
        // The hot listing fills a full page of 20 rows. Neither it nor the new listing may show
        // either TEACHING title.
        TestServer.waitFor(() -> videos.getAdapter().getItemCount() == 20);
        assertEquals("茉莉花 演奏示范", first());
        assertTrue(Collections.disjoint(names(videos), TEACHING));

        net.viewBinding.tvNew.performClick();
        TestServer.waitFor(() -> "欢乐颂 演奏示范".equals(first()));
        assertTrue(Collections.disjoint(names(videos), TEACHING));

        // Scrolling 100000 pixels reaches the end of the list, which loads the next page of the
        // new listing: 20 rows plus 3 more gives 23.
        videos.scrollBy(0, 100000);
        TestServer.waitFor(() -> videos.getAdapter().getItemCount() == 23);
    }

    @Test
    public void onlineVideoIsDownloadedThenPlayed() {
        openOnlineTab();
        row(videos, first()).performClick();
        // Clicking a row that has not been downloaded only shows this toast and starts nothing.
        assertEquals("请先下载", ShadowToast.getTextOfLatestToast());

        // two rows downloaded one after another, each at its own address: each download turns its own row, which plays its file
        for (String title : List.of(first(), names(videos).get(1))) {
            row(videos, title).findViewById(R.id.btnDownload).performClick();
            // btnDownload changes its text to "播放" once that row's file is finished. The wait is
            // per title, so the second download is checked on its own row.
            TestServer.waitFor(() -> "播放".equals(text(row(videos, title), R.id.btnDownload)));
            // The file sits under the root path, the two video folders, a folder named by the
            // row's tvDes text, and then the title itself.
            assertTrue(new File(Constant.getRootPath() + "/" + CreateFileUtil.FirstFolder + "/" + CreateFileUtil.SecondVideoFolder
                    + "/" + text(row(videos, title), R.id.tvDes), title).exists());

            row(videos, title).performClick();
            Intent play = shadowOf(hub).getNextStartedActivity();
            // Clicking a downloaded row starts the player and leaves MusicManager's list with
            // exactly one entry.
            assertEquals(1, MusicManager.getInstance().getList().size());
            VideoPlayerActivity player = VideoScreens.start(VideoPlayerActivity.class, play);
            // One second of looper time lets the player read the file, so the title and the
            // "01:00" total time are on screen.
            VideoScreens.idle(1000);
            assertEquals(title, text(player.getWindow().getDecorView(), R.id.tv_play_title));
            assertEquals("01:00", text(player.getWindow().getDecorView(), R.id.tv_total_time));
        }
    }

    @Test
    public void teachingAlbumStaysClosedForANewUser() {
        String phone = "13900007788";
        List<BaseStringBean> sent = new ArrayList<>();
        // Sends the SMS request with the argument "2" and collects the reply. The login below can
        // only use the code after the server has answered.
        main.bindViewModel(ApiVM.class).sendShortMessage(phone, "2").observe(main, new HttpCallBack<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean bean) {
                sent.add(bean);
            }
        });
        TestServer.waitFor(() -> !sent.isEmpty());
        // TestServer.smsCode supplies the code sent to this phone, and the test waits until
        // UserManager reports that the login has taken effect.
        UserManager.getInstance().loginBySMS(main, phone, TestServer.smsCode(phone));
        TestServer.waitFor(() -> UserManager.getInstance().isLogin());
        try {
            openOnlineTab();
            assertTrue(Collections.disjoint(names(videos), TEACHING));
            row(albums, "教学视频").performClick();
            ConfirmDialog ask = dialog();
            assertEquals("联系客服申请使用此权益？", ask.viewBinding.tvContent.getText().toString());
            // The teaching album only asks through ConfirmDialog, so the hub has started no
            // activity.
            assertNull(shadowOf(hub).getNextStartedActivity());

            row(albums, "演奏示范").performClick();
            // An album the user has the right to opens VideoDetailActivity straight away.
            assertEquals(VideoDetailActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Logs out even when an assert fails, so later tests run as a user who is not logged
            // in.
            UserManager.getInstance().logout();
        }
    }

    @Test
    public void loadMoreAfterAnUnsentEditPagesTheShownListing() {
        openOnlineTab();
        net.viewBinding.tvNew.performClick();
        TestServer.waitFor(() -> videos.getAdapter().getItemCount() == 20);

        // Text is set into et but btn is not clicked. Paging must therefore continue the new
        // listing from 20 to 23 rows, and et ends up cleared.
        net.viewBinding.et.setText("演奏");
        videos.scrollBy(0, 100000);
        TestServer.waitFor(() -> videos.getAdapter().getItemCount() == 23);
        assertEquals("", net.viewBinding.et.getText().toString());
    }
}
