package com.norbenor.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.huoying.R;
import com.example.huoying.TestServer;
import com.norbenor.ui.fragment.MusicNetFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Opens the music screens the way the app does and works their views, for the music tests.
 */
final class MusicScreens {

    static MusicActivity openMusic() {
        JumpUtils.jumpMusic(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(MusicActivity.class, intent).setup().get();
    }

    static <T extends Fragment> T page(MusicActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Types the key into the online tab's box and taps search; waits for the first rows.
     */
    static MusicNetFragment searchOnline(MusicActivity activity, String key) {
        return searchOnline(activity, key, 1);
    }

    /**
     * Types the key into the online tab's box and taps search; waits until this many rows of the
     * key show (the list before may have as many).
     */
    static MusicNetFragment searchOnline(MusicActivity activity, String key, int rows) {
        MusicNetFragment net = page(activity, MusicNetFragment.class);
        net.viewBinding.searchLayout.et.setText(key);
        net.viewBinding.searchLayout.btn.performClick();
        RecyclerView rv = net.viewBinding.rv;
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == rows && rv.getChildCount() > 0
                && text(row(rv, 0), R.id.tvName).contains(key));
        return net;
    }

    /**
     * The laid-out row at this adapter position, scrolled into view.
     */
    static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        layout(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Lays the view out now, as the next frame would.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    /**
     * Taps the row and opens the player the app asked for.
     */
    static MusicPlayerActivity tapToPlay(MusicActivity activity, View row) {
        row.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MusicPlayerActivity.class.getName(), intent.getComponent().getClassName());
        MusicPlayerActivity player = Robolectric.buildActivity(MusicPlayerActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return player;
    }

    /**
     * Presses the finger down and lifts it at this fraction of the seek bar's track.
     */
    static void drag(SeekBar bar, float fraction) {
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Holds a finger on the view past the long-press time, then lifts it.
     */
    static void longPress(View view) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * A WAV header that announces this many seconds of 8 kHz mono sound (the player reads the
     * length from the header).
     */
    static void writeWav(File file, int seconds) throws IOException {
        int data = 8000 * seconds;
        ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + data)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(data);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), b.array());
    }
}
