/*
 * File storage backed by a local directory, with the same operations as remote storage: opening,
 * writing, listing, checking, creating and deleting files under the directory's root. Paths are
 * resolved through LocalDirectory's fullPath and filePath helpers. A registered CloudBrowser
 * receives change notifications passed on from onValueChanged. The cache and session methods only
 * log or do nothing, and isAvailable and isReady return true.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocalFileAccess implements FileStorage, FileListener {
    /**
     * Set through addListener and notified of value changes; it stays null until a listener is
     * added.
     */
    public CloudBrowser cloudCache;
    /**
     * The directory that every path operation is resolved against.
     */
    public LocalDirectory localStorage;

    /**
     * Returns a stream only for metadata with a non-null path that is not a folder. Null metadata,
     * a null path or a folder logs a message and returns null.
     */
    @Override
    public final InputStream openResource(CloudMetaData cloudMetaData) {
        LocalDirectory storage = this.localStorage;
        if (cloudMetaData != null) {
            String path = cloudMetaData.path;
            if (path != null && !cloudMetaData.folder) {
                return LocalDirectory.openStream(storage.fullPath(path));
            }
        }
        App.logger.info("Local access: Invalid CloudMetaData for download or it's a folder.");
        return null;
    }

    /**
     * Copies the stream into folder/filename, sets the file's modified time, and returns true once
     * metadata for the written file is built. If copying throws, the exception propagates after
     * the finally block has closed the stream.
     */
    @Override
    public final boolean writeStream(String folder, String filename, InputStream inputStream, long size, long lastModified) {
        LocalDirectory storage = this.localStorage;
        CloudMetaData metaData;
        // A blank filename skips the upload and returns false; the input stream is still closed.
        if (!StringUtils.isBlank(filename)) {
            String path = storage.filePath(folder, filename);
            try {
                App.logger.info("Local access: Uploading file: " + path + ", Size: " + size);
                File file = new File(path);
                FileUtils.copyStreamToFile(file, inputStream);
                // The caller's lastModified value replaces the time the copy was written.
                file.setLastModified(lastModified);
                metaData = LocalDirectory.toMetaData(file);
            } finally {
                CloseUtil.closeQuietly(inputStream);
            }
        } else {
            App.logger.info("Local access: Invalid parameters for upload (filename or inputStream is null/empty).");
            CloseUtil.closeQuietly(inputStream);
            metaData = null;
        }
        return metaData != null;
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    /**
     * Asks the directory whether the path exists; an IOException is logged and reported as false.
     */
    @Override
    public final boolean exists(String path) {
        try {
            if (false) {
                throw (IOException) null;
            }
            return this.localStorage.exists(path);
        } catch (IOException e) {
            App.logger.exception(e, "Error exists: " + path);
            return false;
        }
    }

    /**
     * Only a CloudBrowser can be registered; any other FileListener fails the cast with a
     * ClassCastException. A later call replaces the earlier listener.
     */
    @Override
    public final void addListener(FileListener fileListener) {
        this.cloudCache = (CloudBrowser) fileListener;
    }

    /**
     * A blank name logs an error and returns an empty string. Otherwise the full path is returned
     * whether or not the folder already existed.
     */
    @Override
    public final String createFolder(String name) {
        if (StringUtils.isBlank(name)) {
            App.logger.error("Error createFolder: name is blank");
            return "";
        }
        LocalDirectory storage = this.localStorage;
        String path = storage.fullPath(name);
        if (!FileUtils.fileExists(path)) {
            // createSubdirectory takes the root and the rest of the path. For root "/data/files"
            // (length 11) and full path "/data/files/songs", relativePath is "/songs".
            String relativePath = path.substring(storage.rootPath.length());
            FileUtils.createSubdirectory(storage.rootPath, relativePath);
        }
        return path;
    }

    @Override
    public final void setCallback(BaseActivity baseActivity) {
    }

    @Override
    public final String getRootDir() {
        return this.localStorage.rootPath;
    }

    /**
     * Strips the root prefix from paths under the root, so root "/r" and "/r/a.txt" give "/a.txt".
     * A null path or one outside the root comes back unchanged.
     */
    @Override
    public final String getLocalPath(String path) {
        LocalDirectory storage = this.localStorage;
        if (path != null && path.startsWith(storage.rootPath)) {
            return path.substring(storage.rootPath.length());
        }
        return path;
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    /**
     * Passes the change code to the registered browser; with no listener the call does nothing.
     */
    @Override
    public final void onValueChanged(int i) {
        CloudBrowser cloudBrowser = this.cloudCache;
        if (cloudBrowser != null) {
            cloudBrowser.notifyListener(i);
        }
    }

    /**
     * Raises a change notification with code 5 through onValueChanged.
     */
    public final void refresh() {
        onValueChanged(5);
    }

    /**
     * A blank filename logs a message and returns null; otherwise the stream comes from the
     * resolved folder/filename path.
     */
    @Override
    public final InputStream openInputStream(String folder, String filename) {
        LocalDirectory storage = this.localStorage;
        if (StringUtils.isBlank(filename)) {
            App.logger.info("Local access: Filename is null or empty for download.");
            return null;
        }
        return LocalDirectory.openStream(storage.filePath(folder, filename));
    }

    /**
     * Only reports, through exists, whether folder plus the platform separator plus filename is
     * present; "songs" and "a.txt" check "songs/a.txt" on Unix-like systems.
     */
    @Override
    public final boolean copyFile(String folder, String filename) {
        return exists(folder + System.getProperty("file.separator") + filename);
    }

    /**
     * Nothing is cached locally, so this method, flush and clear only write a log line.
     */
    @Override
    public final void clearCache(String folder) {
        App.logger.info("clearCache: No DeviceAccess data cached");
    }

    @Override
    public final void flush() {
        App.logger.info("clearCache: No logout needed");
    }

    public final void onLogin() {
    }

    public final void onLogout() {
    }

    @Override
    public final void clear() {
        App.logger.info("clearCache: No Login needed");
    }

    /**
     * Returns metadata for each direct child of the resolved directory. An empty directory, or one
     * whose listFiles returns null, gives a new empty list.
     */
    @Override
    public final List listFiles2(String dir) {
        String folder = this.localStorage.fullPath(dir);
        if (FileUtils.fileExists(folder)) {
            App.logger.info("Local access: Getting children for: " + folder);
            File[] files = new File(folder).listFiles();
            ArrayList list = new ArrayList<>();
            if (ArrayUtil.isNotEmpty(files)) {
                for (File file : files) {
                    list.add(LocalDirectory.toMetaData(file));
                }
            }
            return list;
        }
        App.logger.info("Local access: folderString does not exists: " + folder);
        // A missing directory returns the shared immutable empty list, so callers must not add to
        // the result.
        return Collections.EMPTY_LIST;
    }

    /**
     * An IOException from the delete is logged and swallowed, so callers get no sign that it
     * failed.
     */
    @Override
    public final void deleteFile(String folder, String filename) {
        try {
            if (false) {
                throw (IOException) null;
            }
            this.localStorage.delete(folder, filename);
        } catch (IOException e) {
            App.logger.exception(e, "Error delete: " + filename);
        }
    }
}
