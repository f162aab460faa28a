/*
 * InputStream with no data: every read variant returns -1 at once, whatever buffer, offset or
 * length it is given.
 */
package unnamed;

import java.io.InputStream;

public final class EmptyInputStream extends InputStream {
    @Override
    public final int read(byte[] bArr) {
        return -1;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) {
        return -1;
    }

    @Override
    public final int read() {
        return -1;
    }
}
