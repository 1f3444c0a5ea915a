package com.ywl5320.wlmedia;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ywl5320.wlmedia.bean.WlMediaInfoBean;
import com.ywl5320.wlmedia.enums.WlComplete;
import com.ywl5320.wlmedia.enums.WlPlayModel;
import com.ywl5320.wlmedia.enums.WlSourceType;
import com.ywl5320.wlmedia.listener.WlOnMediaInfoListener;

import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for wlmedia's native audio/video player (not served; no native code here). It opens the
 * file or http(s) URL it is given and reads its header; a source that is missing or unreachable is
 * reported through onError. No sound or picture comes out: the player keeps time on its own clock,
 * a Handler on the main looper (under Robolectric the looper's clock drives it), and reports
 * onTimeInfo every TICK_MS while playing, then onComplete or, with loop play on, onLoopPlay.
 * Duration and audio tracks come from a WAV header or an MP4's mvhd and hdlr boxes; any other
 * media plays for NOMINAL_SECONDS with one audio track. Speed scales the clock; pitch, audio track,
 * volume and the play model are kept as set.
 */
public class WlMedia {
    public static final double NOMINAL_SECONDS = 60;
    public static final long TICK_MS = 500;
    private static final int ERROR_SOURCE = 1001;

    // private and named "handler": VideoPlayerActivity sends it a message by reflection
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable prepareTask = this::prepareNow;
    private final Runnable tickTask = this::tick;

    private WlOnMediaInfoListener listener;
    private String source;
    private WlSourceType sourceType;
    private WlPlayModel playModel;
    private double speed = 1;
    private double pitch = 1;
    private int audioTrack;
    private int volume = 100;
    private boolean useSoundTouch;
    private boolean loopPlay;

    private boolean prepared;
    private boolean playing;
    private boolean seeking;
    private double duration;
    private int audioTracks;
    private double position;
    private long clockAt;
    private int loopCount;

    public void setOnMediaInfoListener(WlOnMediaInfoListener listener) {
        this.listener = listener;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceType(WlSourceType sourceType) {
        this.sourceType = sourceType;
    }

    public void setPlayModel(WlPlayModel playModel) {
        this.playModel = playModel;
    }

    public void setUseSoundTouch(boolean useSoundTouch) {
        this.useSoundTouch = useSoundTouch;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    /**
     * The picture would be scaled to this size; there is no picture here.
     */
    public void scaleVideo(int width, int height) {
    }

    public void setSpeed(double speed) {
        advance();
        this.speed = speed;
    }

    public void setPitch(double pitch) {
        this.pitch = pitch;
    }

    public void setLoopPlay(boolean loopPlay) {
        this.loopPlay = loopPlay;
    }

    public boolean isLoopPlay() {
        return loopPlay;
    }

    public void setAudioTrack(int index) {
        audioTrack = index;
    }

    /**
     * One bean per audio track of the prepared media, or null before it is prepared.
     */
    public WlMediaInfoBean[] getAudioTracks() {
        if (!prepared) {
            return null;
        }
        WlMediaInfoBean[] tracks = new WlMediaInfoBean[audioTracks];
        for (int i = 0; i < tracks.length; i++) {
            tracks[i] = new WlMediaInfoBean();
        }
        return tracks;
    }

    /**
     * Seconds; 0 until the media is prepared.
     */
    public double getDuration() {
        return prepared ? duration : 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Opens the source on the next turn of the main looper, then reports onPrepared.
     */
    public void prepared() {
        stopClock();
        prepared = false;
        handler.removeCallbacks(prepareTask);
        handler.post(prepareTask);
    }

    /**
     * Plays the prepared media from where it stands, or from the start once it has ended.
     */
    public void start() {
        if (!prepared || playing) {
            return;
        }
        if (position >= duration) {
            position = 0;
        }
        startClock();
    }

    public void pause() {
        if (playing) {
            stopClock();
            listener.onPause(true);
        }
    }

    public void resume() {
        if (prepared && !playing && position < duration) {
            startClock();
            listener.onPause(false);
        }
    }

    /**
     * Time reports wait while seeking, until seek or seekEnd.
     */
    public void seekStart() {
        seeking = true;
    }

    public void seek(double seconds) {
        advance();
        position = Math.max(0, prepared ? Math.min(seconds, duration) : seconds);
        seeking = false;
        handler.post(() -> listener.onSeekFinish());
    }

    public void seekEnd() {
        seeking = false;
    }

    public void stop() {
        handler.removeCallbacks(prepareTask);
        stopClock();
        prepared = false;
        position = 0;
    }

    public void release() {
        stop();
        source = null;
    }

    /**
     * Ends what is loaded (onComplete with WL_COMPLETE_NEXT) and prepares the source now set.
     */
    public void next() {
        boolean loaded = prepared && position < duration;
        stop();
        if (loaded) {
            listener.onComplete(WlComplete.WL_COMPLETE_NEXT, source);
        }
        if (source != null) {
            prepared();
        }
    }

    private void prepareNow() {
        listener.onLoad(true);
        try (InputStream in = open(source)) {
            probe(in);
        } catch (IOException e) {
            listener.onLoad(false);
            listener.onError(ERROR_SOURCE, "cannot open " + source + ": " + e);
            return;
        }
        listener.onLoad(false);
        prepared = true;
        position = 0;
        loopCount = 0;
        listener.onPrepared();
    }

    private InputStream open(String source) throws IOException {
        if (source == null) {
            throw new FileNotFoundException("no source");
        }
        if (source.startsWith("http://") || source.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
            int code = connection.getResponseCode();
            if (code >= 300) {
                connection.disconnect();
                throw new IOException("HTTP " + code);
            }
            return connection.getInputStream();
        }
        return new FileInputStream(source);
    }

    /**
     * Reads duration and audio tracks from the header, else keeps the nominal length.
     */
    private void probe(InputStream in) throws IOException {
        duration = NOMINAL_SECONDS;
        audioTracks = 1;
        try {
            byte[] head = read(in, 12);
            String riff = new String(head, 0, 4, StandardCharsets.US_ASCII);
            String form = new String(head, 4, 8, StandardCharsets.US_ASCII);
            if (riff.equals("RIFF") && form.endsWith("WAVE")) {
                readWav(in);
            } else if (form.startsWith("ftyp")) {
                audioTracks = 0;
                long size = ByteBuffer.wrap(head).getInt() & 0xffffffffL;
                skip(in, size - 12);
                readBoxes(in, Long.MAX_VALUE);
            }
        } catch (EOFException | RuntimeException e) {
            // a header cut short or not as expected: what was read stands
        }
    }

    private void readWav(InputStream in) throws IOException {
        int byteRate = 0;
        while (true) {
            ByteBuffer chunk = ByteBuffer.wrap(read(in, 8)).order(ByteOrder.LITTLE_ENDIAN);
            String id = new String(chunk.array(), 0, 4, StandardCharsets.US_ASCII);
            long size = chunk.getInt(4) & 0xffffffffL;
            if (id.equals("fmt ")) {
                byteRate = ByteBuffer.wrap(read(in, (int) size)).order(ByteOrder.LITTLE_ENDIAN).getInt(8);
            } else if (id.equals("data")) {
                if (byteRate > 0) {
                    duration = (double) size / byteRate;
                }
                return;
            } else {
                skip(in, size + (size & 1));
            }
        }
    }

    /**
     * Walks the MP4 boxes in the next len bytes: mvhd gives the duration, each "soun" handler an
     * audio track. Returns once the moov box is read.
     */
    private void readBoxes(InputStream in, long len) throws IOException {
        while (len >= 8) {
            byte[] head = read(in, 8);
            long size = ByteBuffer.wrap(head).getInt() & 0xffffffffL;
            String type = new String(head, 4, 4, StandardCharsets.US_ASCII);
            long body = size - 8;
            if (size == 1) {
                size = ByteBuffer.wrap(read(in, 8)).getLong();
                body = size - 16;
            } else if (size == 0) {
                size = len;
                body = len - 8;
            }
            if (type.equals("moov") || type.equals("trak") || type.equals("mdia")) {
                readBoxes(in, body);
                if (type.equals("moov")) {
                    return;
                }
            } else if (type.equals("mvhd")) {
                ByteBuffer box = ByteBuffer.wrap(read(in, (int) body));
                boolean v1 = box.get(0) == 1;
                long scale = box.getInt(v1 ? 20 : 12) & 0xffffffffL;
                long length = v1 ? box.getLong(24) : box.getInt(16) & 0xffffffffL;
                if (scale > 0) {
                    duration = (double) length / scale;
                }
            } else if (type.equals("hdlr")) {
                byte[] box = read(in, (int) body);
                if (new String(box, 8, 4, StandardCharsets.US_ASCII).equals("soun")) {
                    audioTracks++;
                }
            } else {
                skip(in, body);
            }
            len -= size;
        }
    }

    private byte[] read(InputStream in, int n) throws IOException {
        byte[] data = new byte[n];
        int off = 0;
        while (off < n) {
            int r = in.read(data, off, n - off);
            if (r < 0) {
                throw new EOFException();
            }
            off += r;
        }
        return sourceType == WlSourceType.ENCRYPT_FILE ? listener.decryptBuffer(data) : data;
    }

    private void skip(InputStream in, long n) throws IOException {
        while (n > 0) {
            long skipped = in.skip(n);
            if (skipped <= 0) {
                if (in.read() < 0) {
                    throw new EOFException();
                }
                skipped = 1;
            }
            n -= skipped;
        }
    }

    private void startClock() {
        playing = true;
        clockAt = SystemClock.uptimeMillis();
        scheduleTick();
    }

    private void stopClock() {
        advance();
        playing = false;
        handler.removeCallbacks(tickTask);
    }

    private void advance() {
        if (playing) {
            long now = SystemClock.uptimeMillis();
            position += (now - clockAt) * speed / 1000;
            clockAt = now;
        }
    }

    private void tick() {
        advance();
        if (position >= duration && !loopPlay) {
            position = duration;
            playing = false;
            listener.onTimeInfo(position, duration);
            listener.onComplete(WlComplete.WL_COMPLETE_EOF, source);
            return;
        }
        if (position >= duration) {
            position = 0;
            listener.onLoopPlay(++loopCount);
        }
        if (!playing) {
            return;
        }
        if (!seeking) {
            listener.onTimeInfo(position, duration);
        }
        if (playing) {
            scheduleTick();
        }
    }

    private void scheduleTick() {
        handler.removeCallbacks(tickTask);
        handler.postDelayed(tickTask, TICK_MS);
    }
}
