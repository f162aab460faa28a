package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * The folder on the device that stands in for a cloud when none is chosen. Paths are given
 * relative to its root (a path that already starts with the root is taken as it is).
 */
public final class LocalDirectory {
    /** the folder's absolute path */
    public String rootPath;
    /** the file separator of the device */
    public String separator = File.separator;

    /** the absolute path of a path relative to the root; the root for a blank path */
    public String fullPath(final String path) {
        if (StringUtils.isBlank(path)) {
            return rootPath;
        }
        if (path.startsWith(rootPath)) {
            return path;
        }
        return path.startsWith(separator) ? rootPath + path : rootPath + separator + path;
    }

    /** the absolute path of a file in a folder relative to the root */
    public String filePath(final String folder, final String fileName) {
        return fullPath(folder) + separator + fileName;
    }

    public boolean exists(final String path) throws IOException {
        return new File(fullPath(path)).exists();
    }

    /** deletes a file of a folder; a file that is not there is no error */
    public void delete(final String folder, final String fileName) throws IOException {
        final File file = new File(filePath(folder, fileName));
        if (file.exists() && !file.delete()) {
            throw new IOException("Cannot delete " + file);
        }
    }

    /** a stream of the file; null (logged) if it cannot be opened */
    public static InputStream openStream(final String path) {
        try {
            return new FileInputStream(path);
        } catch (final FileNotFoundException e) {
            App.logger.error(e, "Local access: cannot open " + path);
            return null;
        }
    }

    /** the cloud entry of a file or folder */
    public static CloudMetaData toMetaData(final File file) {
        final CloudMetaData metaData = new CloudMetaData();
        metaData.path = file.getAbsolutePath();
        metaData.name = file.getName();
        metaData.folder = file.isDirectory();
        metaData.size = (int) file.length();
        metaData.modifiedAt = Long.valueOf(file.lastModified());
        return metaData;
    }
}
