package usbstick;

import com.github.mjdev.libaums.driver.BlockDeviceDriver;
import com.github.mjdev.libaums.fs.FileSystem;
import com.github.mjdev.libaums.fs.UsbFile;
import com.github.mjdev.libaums.partition.PartitionTableEntry;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * The stand-in stick's file system (part of the UsbStick stand-in): libaums' FileSystem over the
 * folder the stick shows. libaums asks each registered file system whether it knows a disk; this
 * one knows the stick's by the label in its first block.
 */
final class FolderFileSystem implements FileSystem {
    private final File dir;

    private FolderFileSystem(File dir) {
        this.dir = dir;
    }

    static FileSystem read(PartitionTableEntry entry, BlockDeviceDriver blockDevice) throws IOException {
        ByteBuffer first = ByteBuffer.allocate(512);
        blockDevice.read(0, first);
        UsbStick stick = UsbStick.plugged();
        if (stick == null || !Arrays.equals(Arrays.copyOf(first.array(), UsbStick.LABEL.length), UsbStick.LABEL)) {
            return null;
        }
        return new FolderFileSystem(stick.getDir());
    }

    @Override
    public UsbFile getRootDirectory() {
        return new FolderFile(dir, null);
    }

    @Override
    public String getVolumeLabel() {
        return dir.getName();
    }

    @Override
    public long getCapacity() {
        return dir.getTotalSpace();
    }

    @Override
    public long getOccupiedSpace() {
        return dir.getTotalSpace() - dir.getFreeSpace();
    }

    @Override
    public long getFreeSpace() {
        return dir.getFreeSpace();
    }

    @Override
    public int getChunkSize() {
        return 512;
    }

    @Override
    public int getType() {
        return 0;
    }
}
