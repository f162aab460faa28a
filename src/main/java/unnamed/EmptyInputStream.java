package unnamed;

import java.io.InputStream;

/**
 * Every read reports end of stream at once, so any reader sees zero bytes.
 */
public final class EmptyInputStream extends InputStream {
    @Override
    public final int read(byte[] bArr) {
        return -1;
    }

    @Override
    public final int read(byte[] bArr, int i, int i2) {
        return -1;
    }

    @Override
    public final int read() {
        return -1;
    }
}
