package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for Cling's registry (not served): the devices a control point knows of.
 */
public class Registry {
    private final List<Device> devices = new ArrayList<>();

    public Collection<Device> getDevices() {
        return devices;
    }

    public void addDevice(Device device) {
        devices.add(device);
    }

    public void removeDevice(Device device) {
        devices.remove(device);
    }
}
