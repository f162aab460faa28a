/*
 * Adapts a java.io.File to the FileItem view, always reporting it as local; each query asks the
 * File at call time, so answers follow the file system as it is then.
 */
package unnamed;

import java.io.File;

/**
 * File view over a file or folder of this device.
 */
public final class FileEntry implements FileItem {
    public final File file;

    public FileEntry(final File file) {
        this.file = file;
    }

    @Override
    public final boolean isLocal() {
        return true;
    }

    @Override
    public final String getPath() {
        return file.getAbsolutePath();
    }

    @Override
    public final boolean canRead() {
        return file.canRead();
    }

    @Override
    public final String getParentPath() {
        // getParent works on the pathname as given, not its absolute form, so a bare relative name
        // yields null while getPath still returns a full path.
        return file.getParent();
    }

    @Override
    public final boolean canWrite() {
        return file.canWrite();
    }

    @Override
    public final String getName() {
        return file.getName();
    }

    @Override
    public final boolean isDirectory() {
        return file.isDirectory();
    }
}
