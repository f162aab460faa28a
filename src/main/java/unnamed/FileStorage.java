package unnamed;

import java.io.InputStream;
import java.util.List;

/**
 * Storage backend; boolean results report success, and isAvailable and isReady are checked
 * separately.
 */
public interface FileStorage extends ScreenLifecycleListener {

    boolean writeStream(String dirName, String fileName, InputStream in, long length, long lastModified);

    void setCallback(BaseActivity rootView);

    boolean isAvailable();

    boolean isReady();

    boolean exists(String uri);

    List listFiles2(String s);

    /** deletes the named file of the folder */
    void deleteFile(String dirName, String fileName);

    /** creates the folder; its path, or null if it could not be made */
    String createFolder(String path);

    InputStream openInputStream(String path, String name);

    /** forgets what is cached of the folder, so that it is listed again */
    void clearCache(String path);

    void flush();

    String getRootDir();

    String getLocalPath(String path);

    InputStream openResource(CloudMetaData metaData);

    void addListener(FileListener listener);

    boolean copyFile(String path, String name);

    void clear();

}
