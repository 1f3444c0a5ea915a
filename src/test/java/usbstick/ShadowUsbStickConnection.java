/*
 * Sends every bulk transfer on a USB connection to the plugged-in UsbStick, and fails it when none
 * is plugged in.
 */
package usbstick;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

/**
 * Robolectric's USB connection handing bulk transfers to the stand-in stick (see UsbStick).
 */
@Implements(UsbDeviceConnection.class)
public class ShadowUsbStickConnection extends ShadowUsbDeviceConnection {

    @Implementation
    @Override
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
        UsbStick stick = UsbStick.plugged();
        // -1 is bulkTransfer's failure value. The timeout is ignored, and the stick handles offset
        // and length.
        return stick == null ? -1 : stick.bulkTransfer(endpoint, buffer, offset, length);
    }
}
