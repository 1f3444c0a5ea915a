package com.gardelia.dlna.listener;

import com.gardelia.dlna.bean.DeviceInfo;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.registry.Registry;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the DLNA library's registry listener (not served): hears what a browse finds. It
 * keeps the list of devices it has heard of and hands it to onDeviceChanged when it changes.
 */
public abstract class DLNARegistryListener {
    private final List<DeviceInfo> deviceList = new ArrayList<>();

    public void remoteDeviceDiscoveryStarted(Registry registry, RemoteDevice device) {
    }

    public void remoteDeviceDiscoveryFailed(Registry registry, RemoteDevice device, Exception ex) {
    }

    public void remoteDeviceUpdated(Registry registry, RemoteDevice device) {
        if (indexOf(device) < 0) {
            onDeviceAdded(registry, device);
        }
    }

    public void onDeviceAdded(Registry registry, Device device) {
        if (indexOf(device) < 0) {
            deviceList.add(new DeviceInfo(device));
            onDeviceChanged(new ArrayList<>(deviceList));
        }
    }

    public void onDeviceRemoved(Registry registry, Device device) {
        int index = indexOf(device);
        if (index >= 0) {
            deviceList.remove(index);
            onDeviceChanged(new ArrayList<>(deviceList));
        }
    }

    public void afterShutdown() {
    }

    public abstract void onDeviceChanged(List<DeviceInfo> deviceList);

    private int indexOf(Device device) {
        for (int i = 0; i < deviceList.size(); i++) {
            if (deviceList.get(i).getDevice().getIdentity().getUdn().equals(device.getIdentity().getUdn())) {
                return i;
            }
        }
        return -1;
    }
}
