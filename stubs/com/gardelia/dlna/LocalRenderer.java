package com.gardelia.dlna;

import com.gardelia.dlna.listener.DLNAControlCallback;
import com.ywl5320.wlmedia.WlMedia;
import com.ywl5320.wlmedia.enums.WlComplete;
import com.ywl5320.wlmedia.listener.WlOnMediaInfoListener;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.DeviceIdentity;
import org.fourthline.cling.model.meta.RemoteDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in TV (a device): a DLNA media renderer on this machine, the one DLNAManager finds when it
 * browses. It plays what it is sent through the stand-in player (WlMedia, same clock and media
 * reading), so it plays, pauses, seeks and stops, and its position (s) follows the player's time
 * reports. A test works it like the TV's own remote: getInstance() then getState(), getUri(),
 * getPosition(), getDuration(), play(), pause(), seek(s), stop(); setOn(false) takes it off the
 * network (players connected to it hear onDisconnect) and setOn(true) brings it back.
 */
public final class LocalRenderer {
    public static final String STOPPED = "STOPPED";
    public static final String PLAYING = "PLAYING";
    public static final String PAUSED = "PAUSED_PLAYBACK";
    private static LocalRenderer instance;

    private final RemoteDevice device = new RemoteDevice(
            new DeviceIdentity("uuid:0d5e7a3c-local-renderer"), new DeviceDetails("TV (this machine)"));
    private final WlMedia player = new WlMedia();
    private final List<DLNAPlayer> players = new ArrayList<>();
    private boolean on = true;
    private String uri;
    private String state = STOPPED;
    private double position;
    private DLNAControlCallback pending;

    public static LocalRenderer getInstance() {
        if (instance == null) {
            instance = new LocalRenderer();
        }
        return instance;
    }

    private LocalRenderer() {
        player.setOnMediaInfoListener(new WlOnMediaInfoListener() {
            @Override
            public void onPrepared() {
                player.start();
                state = PLAYING;
                if (pending != null) {
                    pending.onSuccess(new ActionInvocation("Play"));
                    pending = null;
                }
            }

            @Override
            public void onError(int code, String msg) {
                state = STOPPED;
                if (pending != null) {
                    pending.onFailure(new ActionInvocation("Play"), code, msg);
                    pending = null;
                }
            }

            @Override
            public void onComplete(WlComplete complete, String msg) {
                state = STOPPED;
                position = 0;
            }

            @Override
            public void onTimeInfo(double currentTime, double totalTime) {
                position = currentTime;
            }

            @Override
            public void onSeekFinish() {
            }

            @Override
            public void onLoopPlay(int loopCount) {
            }

            @Override
            public void onPause(boolean pause) {
            }

            @Override
            public void onLoad(boolean load) {
            }

            @Override
            public byte[] readBuffer(int size) {
                return new byte[0];
            }

            @Override
            public byte[] decryptBuffer(byte[] data) {
                return data;
            }
        });
    }

    public RemoteDevice getDevice() {
        return device;
    }

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        if (this.on == on) {
            return;
        }
        this.on = on;
        if (!on) {
            stop();
            DLNAManager.getInstance().deviceGone(device);
            for (DLNAPlayer p : new ArrayList<>(players)) {
                p.disconnected();
            }
            players.clear();
        }
    }

    public String getUri() {
        return uri;
    }

    public String getState() {
        return state;
    }

    public double getPosition() {
        return position;
    }

    public double getDuration() {
        return player.getDuration();
    }

    public void play() {
        if (PAUSED.equals(state)) {
            player.resume();
            state = PLAYING;
        } else if (STOPPED.equals(state) && uri != null) {
            player.setSource(uri);
            player.prepared();
        }
    }

    public void pause() {
        if (PLAYING.equals(state)) {
            player.pause();
            state = PAUSED;
        }
    }

    public void seek(double seconds) {
        player.seek(seconds);
        position = Math.max(0, seconds);
    }

    public void stop() {
        player.stop();
        state = STOPPED;
        position = 0;
    }

    void connect(DLNAPlayer p) {
        if (!players.contains(p)) {
            players.add(p);
        }
    }

    void disconnect(DLNAPlayer p) {
        players.remove(p);
    }

    /**
     * SetAVTransportURI and Play: opens the media, then the callback hears how it went.
     */
    void load(String uri, DLNAControlCallback callback) {
        stop();
        this.uri = uri;
        pending = callback;
        player.setSource(uri);
        player.prepared();
    }
}
