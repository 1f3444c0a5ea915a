/*
 * Robolectric tests that drive MusicActivity through its online search tab, its local tab and its
 * file import, against the shared TestServer, which serves the song list and the audio files. The
 * helpers in MusicScreens open the screen, scroll rows into view and wait for the server, and the
 * helpers here switch to the local tab and filter it. Downloads go through the DownloadManager
 * singleton and are checked on disk and in DownloadDBHelper's table. setUp grants storage
 * permission so a download starts on the first tap; only the permission test takes it away again.
 */
package com.norbenor.ui;

import static com.norbenor.ui.MusicScreens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.huoying.DownloadManager;
import com.example.huoying.R;
import com.example.huoying.TestServer;
import com.example.huoying.db.DownloadDBHelper;
import com.example.huoying.db.DownloadTask;
import com.norbenor.net.bean.Song;
import com.norbenor.ui.dialog.DelVideoDialog;
import com.norbenor.ui.dialog.MusicSelectDialog;
import com.norbenor.ui.fragment.MusicLocalFragment;
import com.norbenor.ui.fragment.MusicNetFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicActivityTest {

    @Before
    public void setUp() {
        // Called only for its side effect: the returned server is not used here.
        TestServer.get();
        // The download button asks for this permission when it is missing, so granting it up front
        // lets every other test download with a single tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Goes through row() for each position, so rows scrolled out of view are bound and read too;
     * an empty adapter gives an empty list.
     */
    private static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            names.add(text(row(rv, i), R.id.tvName));
        }
        return names;
    }

    // taps the row's download button and waits until it offers to play
    private static void download(MusicActivity music, String key) {
        // Downloads the first result of the search for key, so the key must put the wanted song at
        // the top of the list.
        RecyclerView rv = searchOnline(music, key).viewBinding.rv;
        row(rv, 0).findViewById(R.id.btnDownload).performClick();
        TestServer.waitFor(() -> "播放".equals(text(row(rv, 0), R.id.btnDownload)));
    }

    private static MusicLocalFragment localTab(MusicActivity music) {
        // Idling the looper lets the tab switch commit before page() searches the fragment
        // manager; without it the local fragment may not be found yet.
        music.findViewById(R.id.tv_2).performClick();
        ShadowLooper.idleMainLooper();
        return page(music, MusicLocalFragment.class);
    }

    private static void filter(MusicLocalFragment local, String key) {
        // Idling after the tap lets the filtered rows be posted before the caller reads them.
        local.viewBinding.searchLayout.et.setText(key);
        local.viewBinding.searchLayout.btn.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Only name and singer are set; that is all the tests pass to getLocalFile to find a song's
     * downloaded file.
     */
    private static Song song(String name, String singer) {
        Song song = new Song();
        song.setSongName(name);
        song.setSinger(singer);
        return song;
    }

    @Test
    public void searchListsOnlyMatchingSongsPagesOnAtTheEndAndSaysWhenItFails() {
        MusicActivity music = openMusic();
        RecyclerView rv = searchOnline(music, "茉莉").viewBinding.rv;
        // Exactly one row: a partial key matches only the songs whose names contain it.
        assertEquals(List.of("茉莉花"), names(rv));

        // Asks for 20 rows, the size of the first page, so the check below sees a full page.
        searchOnline(music, "练习曲", 20);
        for (String name : names(rv)) {
            assertTrue(name, name.startsWith("练习曲"));
        }
        // Lays the list out first so the scroll has bound rows to move; the large offset reaches
        // the end and should load the next page.
        row(rv, 0);
        rv.scrollBy(0, 100000);
        // The server holds 22 such songs, so the first page of 20 plus a second page of 2 gives 22
        // rows, the last at position 21.
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 22);
        assertEquals("练习曲 第22首", text(row(rv, 21), R.id.tvName));

        // with no network
        MusicNetFragment net = page(music, MusicNetFragment.class);
        // A helper from another test cuts off the list requests; the finally block restores it
        // even if the wait fails, so later tests still reach the server.
        VideoDetailActivityTest.network("music/list", null);
        try {
            net.viewBinding.searchLayout.btn.performClick();
            TestServer.waitFor(() -> "搜索失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            VideoDetailActivityTest.network(null, null);
        }
    }

    @Test
    public void aSearchThatFindsNothingEmptiesTheList() {
        // The first search fills the list, so the zero count below comes from the empty result and
        // not from a list that was never filled.
        MusicActivity music = openMusic();
        MusicNetFragment net = searchOnline(music, "茉莉");
        net.viewBinding.searchLayout.et.setText("没有这首歌");
        net.viewBinding.searchLayout.btn.performClick();
        TestServer.waitFor(() -> net.viewBinding.rv.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, net.viewBinding.emptyLayout.getRoot().getVisibility());
    }

    @Test
    public void downloadShowsThePercentThenPlayAndKeepsTheFileAndItsRow() throws IOException {
        MusicActivity music = openMusic();
        RecyclerView rv = searchOnline(music, "送别").viewBinding.rv;
        // Before any download the row's button offers to download.
        assertEquals("下载", text(row(rv, 0), R.id.btnDownload));

        row(rv, 0).findViewById(R.id.btnDownload).performClick();
        // Only lays the list out: unlike row() it does not idle the main looper first, so the
        // button is read while the download is still under way and shows digits followed by a
        // percent sign.
        layout(rv);
        String shown = text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.btnDownload);
        assertTrue(shown, shown.matches("\\d+%"));
        TestServer.waitFor(() -> "播放".equals(text(row(rv, 0), R.id.btnDownload)));

        // The downloaded bytes must equal the tone file the server serves, and the task is stored
        // under type 1 and the song id.
        File file = DownloadManager.getInstance().getLocalFile(song("送别", "钢琴伴奏"));
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/tone_c.wav").toPath()), Files.readAllBytes(file.toPath()));
        DownloadTask task = DownloadDBHelper.getInstance(music).getDownloadTask(1, "m24");
        assertEquals("m24", task.getId());
        assertEquals(1, task.getType());

        // 第20首 and 第2首 share a tone file, each at its own address: each download turns its own row, which plays it
        RecyclerView two = searchOnline(music, "练习曲 第2", 4).viewBinding.rv;
        // Downloads row 1 before row 0, so a mix-up between the two files that share a tone would
        // show in the title of the second song played.
        for (int i : new int[]{1, 0}) {
            row(two, i).findViewById(R.id.btnDownload).performClick();
            TestServer.waitFor(() -> "播放".equals(text(row(two, i), R.id.btnDownload)));
            // The player's title must be the tapped row's own name.
            assertEquals(text(row(two, i), R.id.tvName), text(tapToPlay(music, row(two, i)).getWindow().getDecorView(), R.id.tv_title));
        }
    }

    @Test
    public void localSongsListFilterAndCollectAndUncollect() {
        MusicActivity music = openMusic();
        download(music, "茉莉");
        download(music, "送别");
        MusicLocalFragment local = localTab(music);
        RecyclerView rv = local.viewBinding.rv;
        // The local list may fill after the tab opens, so the test waits for both names rather
        // than reading it at once.
        TestServer.waitFor(() -> names(rv).containsAll(List.of("茉莉花", "送别")));

        filter(local, "茉莉");
        assertEquals(List.of("茉莉花"), names(rv));
        assertEquals("歌手：钢琴伴奏", text(row(rv, 0), R.id.tvContent));

        row(rv, 0).findViewById(R.id.ivColl).performClick();
        // Looked up again after the click, since row() lays the list out afresh and the row's view
        // may be another holder's.
        ImageView heart = row(rv, 0).findViewById(R.id.ivColl);
        assertEquals(R.drawable.icon_music_collect_selected, shadowOf(heart.getDrawable()).getCreatedFromResId());
        // The heart's drawable and the stored isColl flag must agree after each tap, and a second
        // tap clears both.
        assertTrue(DownloadDBHelper.getInstance(music).getDownloadTask(1, "m23").isColl());
        row(rv, 0).findViewById(R.id.ivColl).performClick();
        heart = row(rv, 0).findViewById(R.id.ivColl);
        assertEquals(R.drawable.icon_music_collect_no_select, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertFalse(DownloadDBHelper.getInstance(music).getDownloadTask(1, "m23").isColl());
    }

    @Test
    public void longPressOpensOnlyTheDeleteDialogAndDeletingRemovesTheRow() {
        MusicActivity music = openMusic();
        download(music, "送别");
        MusicLocalFragment local = localTab(music);
        RecyclerView rv = local.viewBinding.rv;
        filter(local, "送别");
        assertEquals(List.of("送别"), names(rv));

        longPress(row(rv, 0));
        DelVideoDialog dialog = (DelVideoDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否删除送别?", dialog.viewBinding.tvContent.getText().toString());
        // No activity may start: the long press opens only the dialog and does not also count as a
        // tap that plays.
        assertNull(shadowOf(music).getNextStartedActivity());

        dialog.viewBinding.tvOk.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, rv.getAdapter().getItemCount());
        assertFalse(DownloadManager.getInstance().getLocalFile(song("送别", "钢琴伴奏")).exists());
        // After the delete the lookup still returns a task, but one with no id.
        assertNull(DownloadDBHelper.getInstance(music).getDownloadTask(1, "m24").getId());
        // The online tab still holds the search made by download(), and its first row, the deleted
        // song, offers to download again.
        RecyclerView online = page(music, MusicNetFragment.class).viewBinding.rv;
        assertEquals("下载", text(row(online, 0), R.id.btnDownload));
    }

    @Test
    public void afterADeleteARowBelowPlaysAtItsOwnPlaceInTheQueue() {
        MusicActivity music = openMusic();
        for (String key : new String[]{"茉莉", "送别", "小星星"}) {
            download(music, key);
        }
        RecyclerView rv = localTab(music).viewBinding.rv;
        // Waits for all three downloads to show before noting their order.
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 3);
        List<String> before = names(rv);

        longPress(row(rv, 0));
        ((DelVideoDialog) ShadowDialog.getLatestDialog()).viewBinding.tvOk.performClick();
        ShadowLooper.idleMainLooper();
        // Deleting the top row shifts the other two up by one.
        assertEquals(before.subList(1, 3), names(rv));
        // The row now at position 1 was at position 2 before, so the player must play
        // before.get(2) and mark position 1 of its queue, not the song that used to be there.
        MusicPlayerActivity player = tapToPlay(music, row(rv, 1));
        assertEquals(before.get(2), text(player.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(View.VISIBLE, row(player.viewBinding.rvList, 1).findViewById(R.id.iv_play).getVisibility());
    }

    @Test
    public void downloadAsksForStorageAndStartsOnlyOnceItIsAllowed() {
        // Denied first, so each fresh activity in the loop asks again when the button is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (boolean allow : new boolean[]{false, true}) {
            MusicActivity music = openMusic();
            RecyclerView rv = searchOnline(music, "小星星").viewBinding.rv;
            row(rv, 0).findViewById(R.id.btnDownload).performClick();
            // The request must name only the storage permission; its code is handed back unchanged
            // below, as the system would.
            ShadowActivity.PermissionsRequest asked = shadowOf(music).getLastRequestedPermission();
            assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
            if (allow) {
                // Granted before the result is delivered, so the activity sees the permission if
                // it checks again.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            music.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[]{allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
            if (allow) {
                TestServer.waitFor(() -> "播放".equals(text(row(rv, 0), R.id.btnDownload)));
            } else {
                // On refusal a toast explains, and the button still reads download.
                assertEquals("请先允许权限才能下载哦", ShadowToast.getTextOfLatestToast());
                assertEquals("下载", text(row(rv, 0), R.id.btnDownload));
            }
        }
    }

    // picks the file in the system picker the tab opens
    private static MusicSelectDialog pick(MusicActivity music, Uri uri) {
        // The third tab opens a system picker for audio; the result fed back carries the chosen
        // Uri, which opens the naming dialog.
        music.findViewById(R.id.tv_3).performClick();
        Intent picker = shadowOf(music).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("audio/*", picker.getType());
        shadowOf(music).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        return (MusicSelectDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void importCopiesTheFileUnderTheGivenNameRefusesATakenNameAndListsIt() throws IOException {
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "晚风.wav");
        // The file holds only a WAV header announcing 30 seconds, enough for a file to copy.
        writeWav(source, 30);
        MusicActivity music = openMusic();

        MusicSelectDialog dialog = pick(music, Uri.fromFile(source));
        // The dialog suggests the file's name without its extension.
        assertEquals("晚风", dialog.viewBinding.et.getText().toString());
        dialog.viewBinding.et.setText("晚风练习");
        dialog.viewBinding.tvOk.performClick();
        // The copy is stored under the typed name with an ampersand and an .mp3 extension, in the
        // app's local music folder, and keeps the source bytes.
        File copy = new File(Environment.getExternalStorageDirectory(), "MusicPractice/music/local/晚风练习&.mp3");
        assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(copy.toPath()));
        assertFalse(dialog.isShowing());

        // The same name a second time is refused with a toast and the dialog stays open until
        // cancelled.
        dialog = pick(music, Uri.fromFile(source));
        dialog.viewBinding.et.setText("晚风练习");
        dialog.viewBinding.tvOk.performClick();
        assertEquals("已下载同名图片，请重新命名", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.cancel();

        MusicLocalFragment local = localTab(music);
        filter(local, "晚风");
        // The imported song appears in the local tab under its new name.
        assertEquals(List.of("晚风练习"), names(local.viewBinding.rv));
    }

    @Test
    public void importRefusesAnEmptyNameAndAFileWithoutAPath() throws IOException {
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "晚风.wav");
        writeWav(source, 30);
        MusicActivity music = openMusic();

        MusicSelectDialog dialog = pick(music, Uri.fromFile(source));
        dialog.viewBinding.et.setText("");
        // An empty name is refused and leaves the dialog open.
        dialog.viewBinding.tvOk.performClick();
        assertEquals("请先输入保存名称", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.cancel();

        // A content Uri that yields no file path ends with a toast and no dialog is checked.
        pick(music, Uri.parse("content://media/none/audio/1"));
        assertEquals("未获取到文件路径", ShadowToast.getTextOfLatestToast());
    }
}
