package com.gardelia.dlna;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gardelia.dlna.listener.DLNARegistryListener;
import com.gardelia.dlna.listener.DLNAStateCallback;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.registry.Registry;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the DLNA library's manager (not served): the control point. init reports
 * onConnected on the main looper and searches the network, as startBrowser does; BROWSE_MS
 * after a search every registered listener hears of the renderer on this machine (LocalRenderer)
 * while it is on: remoteDeviceDiscoveryStarted and onDeviceAdded the first time,
 * remoteDeviceUpdated after.
 */
public class DLNAManager {
    public static final long BROWSE_MS = 300;
    private static DLNAManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Registry registry = new Registry();
    private final List<DLNARegistryListener> listeners = new ArrayList<>();

    public static DLNAManager getInstance() {
        if (instance == null) {
            instance = new DLNAManager();
        }
        return instance;
    }

    public void init(Context context, DLNAStateCallback callback) {
        handler.post(callback::onConnected);
        startBrowser();
    }

    public void registerListener(DLNARegistryListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(DLNARegistryListener listener) {
        listeners.remove(listener);
    }

    public void startBrowser() {
        handler.postDelayed(this::browse, BROWSE_MS);
    }

    private void browse() {
        LocalRenderer renderer = LocalRenderer.getInstance();
        if (!renderer.isOn()) {
            return;
        }
        RemoteDevice device = renderer.getDevice();
        boolean known = registry.getDevices().contains(device);
        if (!known) {
            registry.addDevice(device);
        }
        for (DLNARegistryListener listener : new ArrayList<>(listeners)) {
            if (known) {
                listener.remoteDeviceUpdated(registry, device);
            } else {
                listener.remoteDeviceDiscoveryStarted(registry, device);
                listener.onDeviceAdded(registry, device);
            }
        }
    }

    /**
     * A device left the network.
     */
    void deviceGone(Device device) {
        if (registry.getDevices().contains(device)) {
            registry.removeDevice(device);
            for (DLNARegistryListener listener : new ArrayList<>(listeners)) {
                listener.onDeviceRemoved(registry, device);
            }
        }
    }
}
