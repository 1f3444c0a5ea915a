/*
 * A libaums UsbFile over a local file or folder that serves reads only; each child made by
 * listFiles keeps its parent, and paths are built from the root, which has a null parent.
 */
package usbstick;

import com.github.mjdev.libaums.fs.AbstractUsbFile;
import com.github.mjdev.libaums.fs.UsbFile;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * A file or folder on the stand-in stick (part of the UsbStick stand-in): libaums' UsbFile over a
 * file of the stick's folder, listed by name. It reads; the stick is read-only, so every change
 * throws.
 */
final class FolderFile extends AbstractUsbFile {
    private final File file;
    private final FolderFile parent;

    FolderFile(File file, FolderFile parent) {
        this.file = file;
        this.parent = parent;
    }

    @Override
    public boolean isDirectory() {
        return file.isDirectory();
    }

    @Override
    public String getName() {
        return parent == null ? "" : file.getName();
    }

    @Override
    public String getAbsolutePath() {
        return parent == null ? "/" : (parent.isRoot() ? "/" : parent.getAbsolutePath() + "/") + getName();
    }

    @Override
    public long createdAt() {
        return file.lastModified();
    }

    @Override
    public long lastModified() {
        return file.lastModified();
    }

    @Override
    public long lastAccessed() {
        return file.lastModified();
    }

    @Override
    public UsbFile getParent() {
        return parent;
    }

    @Override
    public String[] list() throws IOException {
        String[] names = file.list();
        if (names == null) {
            throw new IOException("not a folder: " + getAbsolutePath());
        }
        Arrays.sort(names);
        return names;
    }

    @Override
    public UsbFile[] listFiles() throws IOException {
        File[] files = file.listFiles();
        if (files == null) {
            throw new IOException("not a folder: " + getAbsolutePath());
        }
        Arrays.sort(files);
        UsbFile[] children = new UsbFile[files.length];
        for (int i = 0; i < files.length; i++) {
            children[i] = new FolderFile(files[i], this);
        }
        return children;
    }

    @Override
    public long getLength() {
        return file.length();
    }

    @Override
    public void read(long offset, ByteBuffer destination) throws IOException {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            while (destination.hasRemaining()) {
                int n = in.getChannel().read(destination, offset);
                if (n < 0) {
                    throw new IOException("read past the end of " + getAbsolutePath());
                }
                offset += n;
            }
        }
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }

    @Override
    public boolean isRoot() {
        return parent == null;
    }

    @Override
    public void setName(String newName) throws IOException {
        throw readOnly();
    }

    @Override
    public void setLength(long newLength) throws IOException {
        throw readOnly();
    }

    @Override
    public void write(long offset, ByteBuffer source) throws IOException {
        throw readOnly();
    }

    @Override
    public UsbFile createDirectory(String name) throws IOException {
        throw readOnly();
    }

    @Override
    public UsbFile createFile(String name) throws IOException {
        throw readOnly();
    }

    @Override
    public void moveTo(UsbFile destination) throws IOException {
        throw readOnly();
    }

    @Override
    public void delete() throws IOException {
        throw readOnly();
    }

    private IOException readOnly() {
        return new IOException("the stick is read-only");
    }
}
