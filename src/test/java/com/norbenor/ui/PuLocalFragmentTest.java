/*
 * Fills local storage by searching the server and downloading every score found, then opens the
 * library's local tab. It checks the listing, text filtering, the collect toggle and its database
 * flag, and deletion by long press. The test itself subscribes to EventBus and collects the URLs
 * of DownloadInfo events whose status is over. download() clears that list and waits on it for
 * each score, so scores download one after another.
 */
package com.norbenor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.huoying.DownloadManager;
import com.example.huoying.R;
import com.example.huoying.TestServer;
import com.example.huoying.databinding.ItemLocalMusicBinding;
import com.example.huoying.db.DownloadDBHelper;
import com.example.huoying.download.DownloadInfo;
import com.norbenor.net.MusicApi;
import com.norbenor.net.bean.QupuBean;
import com.norbenor.net.bean.SearchPuBean;
import com.norbenor.net2.IHttpCallBack;
import com.norbenor.ui.dialog.DelVideoDialog;
import com.norbenor.ui.fragment.PuLocalFragment;
import com.norbenor.widget.MyRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

@RunWith(RobolectricTestRunner.class)
public class PuLocalFragmentTest {

    /**
     * URLs of finished downloads, filled by onEvent and cleared by download() before each score.
     */
    private final List<String> over = new ArrayList<>();

    @Subscribe
    public void onEvent(DownloadInfo info) {
        if ("over".equals(info.getDownloadStatus())) {
            over.add(info.getUrl());
        }
    }

    @Before
    public void setUp() {
        TestServer.get();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    // 在线图库里搜到并下载的曲谱
    private void download(String key) {
        List<QupuBean> found = new ArrayList<>();
        MusicApi.searchPu(RuntimeEnvironment.getApplication(), key, "1", new IHttpCallBack<SearchPuBean>() {
            @Override
            public void onFail(Call call, Exception e) {
                throw new AssertionError(e);
            }

            @Override
            public void onSuccess(Call call, SearchPuBean result) {
                found.addAll(result.getData());
            }
        });
        // waitFor keeps polling until results arrive, so a key with no hits would never satisfy
        // it.
        TestServer.waitFor(() -> !found.isEmpty());
        for (QupuBean score : found) {
            over.clear();
            DownloadManager.getInstance().downloadQupu(score);
            TestServer.waitFor(() -> !over.isEmpty());
        }
    }

    private static ItemLocalMusicBinding row(MyRecyclerView rv, int position) {
        // findViewHolderForAdapterPosition only finds rows that are laid out, so this works only
        // for positions currently on screen.
        return ItemLocalMusicBinding.bind(rv.findViewHolderForAdapterPosition(position).itemView);
    }

    // 按住一行不放，过了长按时间再松开
    private static void longPress(View view) {
        // DOWN and UP share one down time, so they form a single gesture; idling 1500 ms in
        // between passes the long-press timeout before the finger lifts.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        // Idling after UP lets any posted long-press work, such as showing the dialog, run before
        // the test inspects it.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void localScoresAreListedFilteredCollectedAndDeleted() {
        download("茉莉花");
        download("练习曲 第");
        PuActivity activity = PuSteps.openPu();
        activity.findViewById(R.id.tv_2).performClick();
        ShadowLooper.idleMainLooper();
        View page = PuSteps.page(activity, PuLocalFragment.class);
        MyRecyclerView rv = page.findViewById(R.id.rv);
        // One score from the first search plus twenty from the second.
        assertEquals(1 + 20, rv.getAdapter().getItemCount());

        ((TextView) page.findViewById(R.id.et)).setText("第1");
        page.findViewById(R.id.btn).performClick();
        ShadowLooper.idleMainLooper();
        // 第1首、第10首…第19首
        assertEquals(11, rv.getAdapter().getItemCount());
        assertEquals("练习曲 第1首", row(rv, 0).tvName.getText().toString());
        assertEquals("类型：五线谱", row(rv, 0).tvDes.getText().toString());

        row(rv, 0).ivColl.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.icon_music_collect_selected, shadowOf(row(rv, 0).ivColl.getDrawable()).getCreatedFromResId());
        // The collect state must reach the download database, not just the icon.
        assertTrue(DownloadDBHelper.getInstance(activity).getDownloadTask(3, "q06").isColl());

        longPress(row(rv, 0).getRoot());
        // A long press must not also fire the row click that opens the player.
        assertNull("a long press opens no score", shadowOf(activity).getNextStartedActivity());
        DelVideoDialog dialog = (DelVideoDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否删除练习曲 第1首?", dialog.viewBinding.tvContent.getText().toString());
        dialog.viewBinding.tvOk.performClick();
        ShadowLooper.idleMainLooper();
        // Confirming removes the row, leaving ten, and deletes the score's file from storage.
        assertEquals(10, rv.getAdapter().getItemCount());
        assertFalse(PuSteps.localScore("练习曲 第1首").exists());
    }
}
