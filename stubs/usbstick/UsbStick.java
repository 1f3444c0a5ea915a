package usbstick;

import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.os.Parcelable;

import com.github.mjdev.libaums.fs.FileSystemFactory;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in USB stick (a device): a folder of this machine, named by the system property
 * usb.stick.dir, shown to the USB host as a mass-storage device (SCSI over bulk-only transport)
 * that libaums reads as it would a real stick. Its disk answers INQUIRY, TEST UNIT READY, READ
 * CAPACITY and READ(10); block 0 carries a label by which FolderFileSystem, registered with
 * libaums, knows the disk and serves the folder's files read-only. The USB host under Robolectric
 * lists the stick and hands its bulk transfers here (see the shadows named in
 * src/test/resources/robolectric.properties).
 */
public final class UsbStick {
    public static final String DIR_PROPERTY = "usb.stick.dir";
    static final byte[] LABEL = "FOLDERFS".getBytes(StandardCharsets.US_ASCII);
    private static final int BLOCK = 512;
    private static final int CSW_SIGNATURE = 0x53425355;
    private static UsbStick plugged;

    private final File dir;
    private final UsbDevice device;
    // what the stick sends back: the command's data, then its status (each phase ends a transfer)
    private ByteBuffer dataIn = ByteBuffer.allocate(0);
    private ByteBuffer statusIn = ByteBuffer.allocate(0);

    static {
        FileSystemFactory.registerFileSystem(FolderFileSystem::read);
    }

    /**
     * The stick plugged in now: the folder the property names, or null when it names none.
     */
    public static synchronized UsbStick plugged() {
        String path = System.getProperty(DIR_PROPERTY);
        File dir = path == null ? null : new File(path);
        if (dir == null || !dir.isDirectory()) {
            plugged = null;
        } else if (plugged == null || !plugged.dir.equals(dir)) {
            plugged = new UsbStick(dir);
        }
        return plugged;
    }

    private UsbStick(File dir) {
        this.dir = dir;
        UsbEndpoint in = new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, BLOCK, 0);
        UsbEndpoint out = new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, BLOCK, 0);
        // class 8 mass storage, subclass 6 SCSI, protocol 80 bulk-only
        UsbInterface storage = new UsbInterface(0, 0, "storage", UsbConstants.USB_CLASS_MASS_STORAGE, 6, 80);
        storage.setEndpoints(new Parcelable[]{in, out});
        UsbConfiguration config = new UsbConfiguration(1, "stick", 0x80, 50);
        config.setInterfaces(new Parcelable[]{storage});
        device = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x1234, 0x5678, 0, 0, 0, "stand-in",
                "USB stick " + dir.getName(), "1.0", new UsbConfiguration[]{config}, "0001",
                false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "0001";
                    }
                });
    }

    public UsbDevice getDevice() {
        return device;
    }

    File getDir() {
        return dir;
    }

    /**
     * One bulk transfer: OUT carries a command block, IN takes back its data and then its status.
     */
    public synchronized int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length) {
        if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
            ByteBuffer cbw = ByteBuffer.wrap(buffer, offset, length).slice().order(ByteOrder.LITTLE_ENDIAN);
            if (length == 31 && cbw.getInt(0) == 0x43425355) {
                command(cbw);
            }
            return length;
        }
        ByteBuffer phase = dataIn.hasRemaining() ? dataIn : statusIn;
        int n = Math.min(length, phase.remaining());
        phase.get(buffer, offset, n);
        return n;
    }

    private void command(ByteBuffer cbw) {
        int dataLength = cbw.getInt(8);
        ByteBuffer data = ByteBuffer.allocate(dataLength);
        byte status = 0;
        switch (cbw.get(15) & 0xff) {
            case 0x00: // TEST UNIT READY
            case 0x03: // REQUEST SENSE: no sense
            case 0x12: // INQUIRY: a direct-access block device
                break;
            case 0x25: // READ CAPACITY: last block and block size
                long blocks = Math.min(Integer.MAX_VALUE, Math.max(1, dir.getTotalSpace() / BLOCK));
                data.putInt(0, (int) blocks - 1).putInt(4, BLOCK);
                break;
            case 0x28: // READ(10): block 0 holds the label, the rest reads as zeros
                ByteBuffer cb = cbw.duplicate().order(ByteOrder.BIG_ENDIAN);
                if (cb.getInt(17) == 0 && dataLength >= LABEL.length) {
                    System.arraycopy(LABEL, 0, data.array(), 0, LABEL.length);
                }
                break;
            default: // anything else, writing too, fails: the stick is read-only
                status = 1;
        }
        dataIn = (cbw.get(12) & 0x80) != 0 ? data : ByteBuffer.allocate(0);
        statusIn = ByteBuffer.allocate(13).order(ByteOrder.LITTLE_ENDIAN);
        statusIn.putInt(CSW_SIGNATURE).putInt(cbw.getInt(4)).putInt(0).put(status).flip();
    }
}
