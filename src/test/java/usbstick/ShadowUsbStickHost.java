package usbstick;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbManager;

import java.util.HashMap;

/**
 * Robolectric's USB host with the stand-in stick plugged in while usb.stick.dir names a folder
 * (see UsbStick); the user has let the app use it.
 */
@Implements(UsbManager.class)
public class ShadowUsbStickHost extends ShadowUsbManager {

    @Implementation
    @Override
    protected HashMap<String, UsbDevice> getDeviceList() {
        HashMap<String, UsbDevice> devices = super.getDeviceList();
        UsbStick stick = UsbStick.plugged();
        if (stick != null) {
            devices.put(stick.getDevice().getDeviceName(), stick.getDevice());
        }
        return devices;
    }

    @Implementation
    @Override
    protected boolean hasPermission(UsbDevice device) {
        UsbStick stick = UsbStick.plugged();
        return stick != null && stick.getDevice().equals(device) || super.hasPermission(device);
    }
}
