package com.gardelia.dlna;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gardelia.dlna.bean.DeviceInfo;
import com.gardelia.dlna.bean.MediaInfo;
import com.gardelia.dlna.listener.DLNAControlCallback;
import com.gardelia.dlna.listener.DLNADeviceConnectListener;

import org.fourthline.cling.model.action.ActionInvocation;

/**
 * Stand-in for the DLNA library's player (not served): controls one renderer. connect answers on
 * the main looper, CONNECT_SUCCESS when the device is the renderer on this machine and it is on;
 * start sends it the media (the local path given to setDataSource, else the media's URI), and the
 * callback hears onSuccess once the renderer plays it or onFailure when it cannot open it.
 */
public class DLNAPlayer {
    public static final int CONNECT_SUCCESS = 100000;
    public static final int CONNECT_FAILURE = 100001;
    public static final int DISCONNECTED = 100002;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private DLNADeviceConnectListener connectListener;
    private DeviceInfo deviceInfo;
    private MediaInfo mediaInfo;
    private String path;

    public DLNAPlayer(Context context) {
    }

    public void setConnectListener(DLNADeviceConnectListener connectListener) {
        this.connectListener = connectListener;
    }

    public void connect(DeviceInfo info) {
        handler.post(() -> {
            LocalRenderer renderer = LocalRenderer.getInstance();
            String udn = info.getDevice().getIdentity().getUdn();
            if (renderer.isOn() && renderer.getDevice().getIdentity().getUdn().equals(udn)) {
                deviceInfo = info;
                renderer.connect(this);
                connectListener.onConnect(info, CONNECT_SUCCESS);
            } else {
                connectListener.onConnect(info, CONNECT_FAILURE);
            }
        });
    }

    /**
     * The flag's meaning is not shown by the caller (it passes false); the renderer here opens the
     * local path itself, so nothing has to be served for it.
     */
    public void setDataSource(MediaInfo mediaInfo, boolean flag, String path) {
        this.mediaInfo = mediaInfo;
        this.path = path;
    }

    public void start(DLNAControlCallback callback) {
        if (deviceInfo == null || mediaInfo == null) {
            handler.post(() -> callback.onFailure(new ActionInvocation("Play"), CONNECT_FAILURE,
                    deviceInfo == null ? "no device connected" : "no media"));
            return;
        }
        LocalRenderer.getInstance().load(path != null ? path : mediaInfo.getUri(), callback);
    }

    /**
     * Lets go of the renderer; the TV plays on, and this player hears no more from it.
     */
    public void destroy() {
        LocalRenderer.getInstance().disconnect(this);
        deviceInfo = null;
    }

    /**
     * The renderer left the network.
     */
    void disconnected() {
        DeviceInfo info = deviceInfo;
        deviceInfo = null;
        connectListener.onDisconnect(info, DISCONNECTED, DISCONNECTED);
    }
}
