package org.fourthline.cling.model.meta;

/**
 * Stand-in for Cling's UPnP device (not served): a device on the network with its identity (UDN)
 * and details (friendly name).
 */
public class Device {
    private final DeviceIdentity identity;
    private final DeviceDetails details;

    public Device(DeviceIdentity identity, DeviceDetails details) {
        this.identity = identity;
        this.details = details;
    }

    public DeviceIdentity getIdentity() {
        return identity;
    }

    public DeviceDetails getDetails() {
        return details;
    }
}
