/*
 * Presents a remote file's metadata as a read-only FileItem. Path, name, folder flag and parent
 * path come from metaData, while the item always reports that it is not local, is readable and is
 * not writable.
 */
package unnamed;

public final class FileEntryWrapper implements FileItem {
    /**
     * Must be set before any getter is called, because every metadata getter dereferences it
     * without a null check.
     */
    public CloudMetaData metaData;

    @Override // unnamed.FileItem
    public final boolean isLocal() {
        return false;
    }

    @Override // unnamed.FileItem
    public final String getPath() {
        return this.metaData.path;
    }

    @Override // unnamed.FileItem
    public final boolean canRead() {
        return true;
    }

    @Override // unnamed.FileItem
    public final String getParentPath() {
        // The parent path is derived from the stored path string alone.
        return FileUtils.getParentPath(this.metaData.path);
    }

    @Override // unnamed.FileItem
    public final boolean canWrite() {
        return false;
    }

    @Override // unnamed.FileItem
    public final String getName() {
        return this.metaData.name;
    }

    @Override // unnamed.FileItem
    public final boolean isDirectory() {
        return this.metaData.folder;
    }
}
