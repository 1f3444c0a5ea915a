/*
 * Checks MusicApi search paging and keyword matching against the test server, and that a request
 * failing inside the shared OkHttp client is attempted only once. searchMusic turns the
 * asynchronous callback into a return value by collecting into a list and looping the main looper
 * until it holds a page.
 */
package com.norbenor.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.example.huoying.MainActivity;
import com.example.huoying.TestServer;
import com.norbenor.net.bean.SearchMusicBean;
import com.norbenor.net.bean.Song;
import com.norbenor.net2.IHttpCallBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class MusicApiTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        TestServer.get();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private List<Song> searchMusic(String keyword, String page) {
        // A holder list lets the callback hand the page out; waitFor stops once it has one entry.
        List<List<Song>> result = new ArrayList<>();
        MusicApi.searchMusic(activity, keyword, page, new IHttpCallBack<SearchMusicBean>() {
            @Override
            public void onSuccess(Call call, SearchMusicBean bean) {
                result.add(bean.getData());
            }

            @Override
            public void onFail(Call call, Exception e) {
                throw new AssertionError(e);
            }
        });
        TestServer.waitFor(() -> !result.isEmpty());
        return result.get(0);
    }

    @Test
    public void searchReturnsOnlyMatchingSongsAndPagesOn() {
        List<Song> page1 = searchMusic("练习曲", "1");
        List<Song> page2 = searchMusic("练习曲", "2");

        // Twenty per page: 22 matching songs fill page 1, leave 2 on page 2 and none on page 3, as
        // checked further down.
        assertEquals(20, page1.size());
        assertEquals(2, page2.size());
        List<String> ids = new ArrayList<>();
        for (Song song : page1) {
            ids.add(song.getSongId());
        }
        // No song on page 2 repeats one from page 1.
        for (Song song : page2) {
            assertFalse(ids.contains(song.getSongId()));
            ids.add(song.getSongId());
        }
        for (Song song : searchMusic("练习曲", "1")) {
            assertTrue(song.getSongName().contains("练习曲"));
        }
        List<Song> one = searchMusic("茉莉花", "1");
        assertEquals(1, one.size());
        assertEquals("茉莉花", one.get(0).getSongName());
        assertTrue(searchMusic("练习曲", "3").isEmpty());
        // the keyword reaches the server whole, '&' and all
        assertTrue(searchMusic("茉莉花&送别", "1").isEmpty());
    }

    @Test
    public void aRequestThatFailsIsNotSentAgain() {
        int[] sent = {0};
        // newBuilder keeps the shared client's settings and interceptors, which run before this
        // one; if any of them sent the request again, this counter would pass 1.
        OkHttpClient client = OkHttpClientHelper.INSTANCE.getClient().newBuilder().addInterceptor(chain -> {
            sent[0]++;
            throw new SocketTimeoutException("timeout");
        }).build();
        try {
            // execute throws the IOException synchronously; fail runs only if it returned.
            client.newCall(new Request.Builder().url(TestServer.get().getUrl()).build()).execute();
            fail();
        } catch (IOException expected) {
            assertEquals(1, sent[0]);
        }
    }
}
