/*
 * Robolectric tests that search through MusicApi, start downloads with DownloadManager, and check
 * the files and DownloadDBHelper rows they leave behind. Each test registers itself on the default
 * EventBus and records every DownloadInfo, DeleteEvent and CollEvent it receives, so waits and
 * assertions can look back over what was posted. fetch turns a callback request into a blocking
 * call by polling with TestServer.waitFor.
 */
package com.example.huoying;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.example.huoying.db.CollEvent;
import com.example.huoying.db.DeleteEvent;
import com.example.huoying.db.DownloadDBHelper;
import com.example.huoying.db.DownloadTask;
import com.example.huoying.download.DownloadInfo;
import com.google.gson.Gson;
import com.norbenor.net.MusicApi;
import com.norbenor.net.bean.SearchMusicBean;
import com.norbenor.net.bean.SearchVideoBean;
import com.norbenor.net.bean.Song;
import com.norbenor.net.bean.VideoBean;
import com.norbenor.net2.IHttpCallBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    private MainActivity activity;
    private DownloadDBHelper db;
    /**
     * Events are kept in arrival order. JUnit creates a new instance for each test method, so each
     * test starts with an empty list.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEvent(DownloadInfo info) {
        events.add(info);
    }

    @Subscribe
    public void onEvent(DeleteEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onEvent(CollEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        TestServer.get();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        db = DownloadDBHelper.getInstance(activity);
        // Registration happens after the activity is set up, so events posted while it starts are
        // not recorded.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering keeps the default EventBus from delivering to an instance whose test has
        // ended.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The callback stores the bean, and onFail throws an AssertionError carrying the exception.
     * waitFor polls until a result is present, and the first result is returned.
     */
    private <T> T fetch(java.util.function.Consumer<IHttpCallBack<T>> request) {
        List<T> result = new ArrayList<>();
        request.accept(new IHttpCallBack<T>() {
            @Override
            public void onSuccess(Call call, T bean) {
                result.add(bean);
            }

            @Override
            public void onFail(Call call, Exception e) {
                throw new AssertionError(e);
            }
        });
        TestServer.waitFor(() -> !result.isEmpty());
        return result.get(0);
    }

    private Song song(String name) {
        // Searches page "1" for the name and takes the first hit, so the search must return at
        // least one song.
        SearchMusicBean bean = fetch(cb -> MusicApi.searchMusic(activity, name, "1", cb));
        return bean.getData().get(0);
    }

    private void waitForOver(String url) {
        // Waits for a DownloadInfo with status "over" for exactly this URL. Statuses for other
        // URLs do not count, so concurrent downloads can be awaited one at a time.
        TestServer.waitFor(() -> events.stream().anyMatch(e -> e instanceof DownloadInfo
                && "over".equals(((DownloadInfo) e).getDownloadStatus()) && url.equals(((DownloadInfo) e).getUrl())));
    }

    private boolean inLibrary(List<DownloadTask> tasks, String id) {
        return tasks.stream().anyMatch(t -> id.equals(t.getId()));
    }

    @Test
    public void videoDownloadWritesTheEncodedFileAndItsLibraryRow() throws Exception {
        SearchVideoBean found = fetch(cb -> MusicApi.searchVideo(activity, "认识键盘", "1", "", cb));
        VideoBean video = found.getData().get(0);

        DownloadManager.getInstance().downloadVideo(video);
        waitForOver(video.getVideo_detail_path());

        File file = DownloadManager.getInstance().getLocalFile(video);
        byte[] served = Files.readAllBytes(new File("stubs/server/" + video.getVideo_detail_path().replaceFirst(".*/(files/[^?]*).*", "$1")).toPath());
        byte[] stored = Files.readAllBytes(file.toPath());
        // The stored bytes are XOR-ed with 0x58 one by one, and the result must match the served
        // file exactly.
        for (int i = 0; i < stored.length; i++) {
            stored[i] ^= 0x58;
        }
        assertArrayEquals(served, stored);
        assertTrue(DownloadManager.getInstance().isDownload(video));
        // The row is looked up by the number 2 and the video id. Its JSON must still carry the
        // video's download path.
        DownloadTask task = db.getDownloadTask(2, video.getId());
        assertEquals(video.getVideo_detail_path(), new Gson().fromJson(task.getJson(), VideoBean.class).getVideo_detail_path());
    }

    @Test
    public void collectingAndDeletingChangeTheLibrary() {
        Song song = song("送别");
        DownloadManager.getInstance().downloadMusic(song);
        waitForOver(song.getHqurl());
        // A name filter finds the new row, and a fresh download starts outside the collected list.
        assertTrue(inLibrary(db.getAllTasksByFilter(1, "送别"), song.getSongId()));
        assertFalse(inLibrary(db.getAllCollTasksByFilter(1, ""), song.getSongId()));

        // changeColl must both update the row and post a CollEvent whose task is marked collected.
        db.changeColl(1, song.getSongId(), true);
        assertTrue(inLibrary(db.getAllCollTasksByFilter(1, ""), song.getSongId()));
        assertTrue(events.stream().anyMatch(e -> e instanceof CollEvent && ((CollEvent) e).getTask().isColl()));

        // After delete, isDownload must be false and the row must be gone even under an empty
        // filter. A DeleteEvent with type 1 and this song id must also have been posted.
        DownloadManager.getInstance().delete(song);
        assertFalse(DownloadManager.getInstance().isDownload(song));
        assertFalse(inLibrary(db.getAllTasksByFilter(1, ""), song.getSongId()));
        assertTrue(events.stream().anyMatch(e -> e instanceof DeleteEvent
                && ((DeleteEvent) e).getType() == 1 && song.getSongId().equals(((DeleteEvent) e).getId())));
    }

    @Test
    public void scoresChosenAccompanimentIsFoundAgain() {
        Song first = song("小星星");
        Song second = song("欢乐颂");
        // Both downloads start before any wait, so they may run at the same time, and each is
        // awaited by its own URL.
        DownloadManager.getInstance().downloadMusic(first);
        DownloadManager.getInstance().downloadMusic(second);
        waitForOver(first.getHqurl());
        waitForOver(second.getHqurl());

        // The second relation uses the same key "q03" and number 3, and the lookup must then
        // return the later song.
        db.updateLocalRelation("q03", 3, first.getSongId(), 1);
        db.updateLocalRelation("q03", 3, second.getSongId(), 1);

        DownloadTask task = db.getRelationMusicInfo("q03", 3);
        assertNotNull(task);
        Song chosen = new Gson().fromJson(task.getJson(), Song.class);
        assertEquals(second.getSongId(), chosen.getSongId());
        // The JSON in the related row must rebuild a Song whose local file still exists.
        assertTrue(DownloadManager.getInstance().getLocalFile(chosen).exists());
    }
}
