package org.fourthline.cling.model.meta;

/**
 * Stand-in for Cling's device identity (not served): the device's unique name (UDN).
 */
public class DeviceIdentity {
    private final String udn;

    public DeviceIdentity(String udn) {
        this.udn = udn;
    }

    public String getUdn() {
        return udn;
    }
}
