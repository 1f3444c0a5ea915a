package org.fourthline.cling.model.meta;

/**
 * Stand-in for Cling's device details (not served): the name the device shows to people.
 */
public class DeviceDetails {
    private final String friendlyName;

    public DeviceDetails(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
