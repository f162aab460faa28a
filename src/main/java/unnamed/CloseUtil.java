package unnamed;

import java.io.Closeable;

/**
 * Closes streams, readers and cursors in finally blocks: a null is skipped and a failure to close
 * is ignored, since the work with the resource is already done.
 */
public final class CloseUtil {

    private CloseUtil() {
    }

    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
                // nothing left to do with it
            }
        }
    }
}
