/*
 * Exercises the online tab of the score library. One test searches, pages through the results by
 * scrolling to the bottom until the last page, and downloads one score. The other shows that a
 * search with no results clears an earlier list and shows the empty layout. Rows are read by
 * binding ItemNetMusicBinding to laid-out view holders.
 */
package com.norbenor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import com.example.huoying.R;
import com.example.huoying.TestServer;
import com.example.huoying.databinding.ItemNetMusicBinding;
import com.norbenor.ui.fragment.PuNetFragment;
import com.norbenor.widget.MyRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PuNetFragmentTest {

    private static ItemNetMusicBinding row(MyRecyclerView rv, int position) {
        // Returns null if the position is not laid out, so callers scroll to the top before
        // reading rows.
        return ItemNetMusicBinding.bind(rv.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void searchPagesToTheLastPageAndDownloadsAScore() {
        TestServer.get();
        // Write permission is granted so the download can store the score file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View page = PuSteps.page(PuSteps.openPu(), PuNetFragment.class);
        MyRecyclerView rv = page.findViewById(R.id.rv);

        // 45 份练习曲：每页 20 份，滑到底翻到第 3 页为止
        ((TextView) page.findViewById(R.id.et)).setText("练习曲");
        page.findViewById(R.id.btn).performClick();
        // Forty-five results at twenty per page arrive as 20, 40 and then 45 items, each page
        // triggered by scrolling far past the bottom.
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 20);
        rv.scrollBy(0, 100000);
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 40);
        rv.scrollBy(0, 100000);
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 45);
        // A further scroll after the last, short page must not request a fourth page.
        rv.scrollBy(0, 100000);
        ShadowLooper.idleMainLooper();
        assertFalse(TestServer.get().getLog().stream().anyMatch(l -> l.contains("pageNum=4")));

        // Scrolling back to the top lays out rows 0 and 1 again before their view holders are
        // used.
        rv.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        row(rv, 1).btnDownload.performClick();
        // The button text changes to play once the download finishes, and the file then exists
        // under that row's title.
        TestServer.waitFor(() -> "播放".contentEquals(row(rv, 1).btnDownload.getText()));
        assertTrue(PuSteps.localScore(row(rv, 1).tvName.getText().toString()).isFile());

        // A row that was not downloaded still offers download, and tapping the row only shows a
        // toast asking to download first.
        assertEquals("下载", row(rv, 0).btnDownload.getText().toString());
        row(rv, 0).getRoot().performClick();
        assertEquals("请先下载", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSearchThatFindsNothingEmptiesTheList() {
        TestServer.get();
        View page = PuSteps.page(PuSteps.openPu(), PuNetFragment.class);
        MyRecyclerView rv = page.findViewById(R.id.rv);
        ((TextView) page.findViewById(R.id.et)).setText("练习曲");
        page.findViewById(R.id.btn).performClick();
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 20);

        ((TextView) page.findViewById(R.id.et)).setText("没有这份谱");
        page.findViewById(R.id.btn).performClick();
        // The empty search must replace the twenty earlier items rather than keep them.
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.emptyLayout).getVisibility());
    }
}
