package com.gardelia.dlna.bean;

import org.fourthline.cling.model.meta.Device;

/**
 * Stand-in for the DLNA library's device bean (not served): a found device, as CastHelper builds
 * it from the list.
 */
public class DeviceInfo {
    private final Device device;

    public DeviceInfo(Device device) {
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }

    @Override
    public String toString() {
        return "DeviceInfo{" + device.getDetails().getFriendlyName() + ", " + device.getIdentity().getUdn() + "}";
    }
}
