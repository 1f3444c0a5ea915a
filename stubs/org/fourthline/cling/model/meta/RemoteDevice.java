package org.fourthline.cling.model.meta;

/**
 * Stand-in for Cling's remote device (not served): a device a control point found on the network.
 */
public class RemoteDevice extends Device {

    public RemoteDevice(DeviceIdentity identity, DeviceDetails details) {
        super(identity, details);
    }
}
