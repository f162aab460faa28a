package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class StreamUtils {
    /**
     * Pipe all data from the InputStream {@code source} to the OutputStream {@code target}
     * using a temporary byte buffer.
     * <p>
     * Furthermore, if {@code closeSource} is true then {@code source} will be closed at the end.
     *
     * @param source      InputStream from which to read data
     * @param target      OutputStream to which to write data
     * @param closeSource true if {@code source} should be closed at the end
     */
    public static void copyStream(InputStream source, OutputStream target, boolean closeSource) throws IOException {
        byte[] b = new byte[4096];
        int i;
        try {
            source.getClass();
            target.getClass();
            while ((i = source.read(b)) != -1) {
                target.write(b, 0, i);
            }
        } finally {
            if (closeSource) {
                source.close();
            }
        }
    }
}
