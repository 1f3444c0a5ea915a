/*
 * Helpers shared by the video tests, all run on Robolectric's main looper. start records each
 * activity controller in a static list, and closeAll closes and clears them after a test. openHub
 * follows the intent from JumpUtils.jumpVideo, and fragment, row, names and dialog find views once
 * the looper has idled. find and download call MusicApi and DownloadManager, then block in
 * TestServer.waitFor. download registers a fresh VideoScreens instance on EventBus, so its onEvent
 * fills that instance's finished list until the instance is unregistered.
 */
package com.norbenor.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.huoying.DownloadManager;
import com.example.huoying.R;
import com.example.huoying.TestServer;
import com.example.huoying.download.DownloadInfo;
import com.norbenor.net.MusicApi;
import com.norbenor.net.bean.SearchVideoBean;
import com.norbenor.net.bean.VideoBean;
import com.norbenor.net2.IHttpCallBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Steps the video tests share: open the video hub from JumpUtils.jumpVideo, find videos on the
 * stand-in server and download them through DownloadManager, and find a list's rows by title.
 */
public final class VideoScreens {

    /**
     * Static, so it holds controllers from every start call until closeAll empties it.
     */
    private static final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * Per instance: each download call gets its own list, so URLs finished during an earlier call
     * are not seen.
     */
    private final List<String> finished = new ArrayList<>();

    @Subscribe
    public void onEvent(DownloadInfo info) {
        // Only events with status "over" are recorded. Other DownloadInfo events are ignored.
        if ("over".equals(info.getDownloadStatus())) {
            finished.add(info.getUrl());
        }
    }

    public static void idle(long millis) {
        // Moves the main looper's clock forward by millis and runs every task due within that
        // time, including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Starts the activity like Android does; closeAll ends it, so no screen of an earlier test
     * stays subscribed to the events of the next.
     */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume before returning it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    public static void closeAll() {
        for (ActivityController<?> controller : started) {
            controller.close();
        }
        started.clear();
    }

    public static VideoActivity openHub(Activity from) {
        JumpUtils.jumpVideo(from);
        // jumpVideo only fires an intent. The hub exists once that intent has been started through
        // start.
        return start(VideoActivity.class, shadowOf(from).getNextStartedActivity());
    }

    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // The first 100 ms let pending fragment transactions run. Without this idle the list could
        // still be empty.
        idle(100);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    public static VideoBean find(Context context, String title) {
        List<SearchVideoBean> found = new ArrayList<>();
        // On failure the callback throws an AssertionError. On success the first result of the
        // first reply is returned, so title must match at least one video.
        MusicApi.searchVideo(context, title, "1", "", new IHttpCallBack<SearchVideoBean>() {
            @Override
            public void onSuccess(Call call, SearchVideoBean bean) {
                found.add(bean);
            }

            @Override
            public void onFail(Call call, Exception e) {
                throw new AssertionError(e);
            }
        });
        TestServer.waitFor(() -> !found.isEmpty());
        return found.get(0).getData().get(0);
    }

    /**
     * Downloads each titled server video and waits until DownloadManager reports it finished.
     */
    public static void download(Context context, String... titles) {
        VideoScreens done = new VideoScreens();
        EventBus.getDefault().register(done);
        try {
            for (String title : titles) {
                VideoBean video = find(context, title);
                DownloadManager.getInstance().downloadVideo(video);
                // Completion is matched by comparing the event's URL with the video's
                // video_detail_path, and each title waits before the next download starts.
                TestServer.waitFor(() -> done.finished.contains(video.getVideo_detail_path()));
            }
        } finally {
            // Unregisters even when a wait fails, so the instance stops collecting events.
            EventBus.getDefault().unregister(done);
        }
    }

    /**
     * The shown row whose tvName reads title.
     */
    public static View row(RecyclerView list, String title) {
        idle(100);
        // Only attached children are searched. A row scrolled out of view is not found, and the
        // error lists the titles on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(text(row, R.id.tvName))) {
                return row;
            }
        }
        throw new AssertionError("no row " + title + " in " + names(list));
    }

    /**
     * A finger held on the view past the long-press time, then lifted.
     */
    public static void hold(View view) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle(ViewConfiguration.getLongPressTimeout() + 200);
        // The up event keeps the original down time, so the view measures the press from the down
        // event.
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        idle(100);
    }

    public static List<String> names(RecyclerView list) {
        idle(100);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every row must contain a TextView with id tvName, or the cast in text fails.
            names.add(text(list.getChildAt(i), R.id.tvName));
        }
        return names;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Dialog> T dialog() {
        // The cast is unchecked, so a wrong type argument shows up as a ClassCastException where
        // the result is used.
        return (T) ShadowDialog.getLatestDialog();
    }
}
