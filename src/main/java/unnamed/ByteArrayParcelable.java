/*
 * Wraps a byte array, passing a copy of its first 25 bytes to the superclass while
 * getCertificateBytes returns the whole array itself.
 */
package unnamed;

import java.util.Arrays;

public final class ByteArrayParcelable extends CertificateData {
    public final byte[] bytes;

    public ByteArrayParcelable(byte[] data) {
        super(Arrays.copyOfRange(data, 0, 25));
        this.bytes = data;
    }

    @Override
    public final byte[] getCertificateBytes() {
        return this.bytes;
    }
}
