/*
 * Shared empty byte array plus a rolling hash over a byte range.
 */
package unnamed;

import java.nio.ByteBuffer;

public abstract class HashUtil {

    public static final byte[] EMPTY_BYTES = new byte[0];

    static {
        ByteBuffer.wrap(EMPTY_BYTES);
    }

    /**
     * Folds each byte into the seed as hash * 31 + byte, so seed 1 over bytes {2, 3} gives (31 +
     * 2) * 31 + 3 = 1026. Bytes are signed, and overflow wraps silently.
     */
    public static int hashBytes(int value, byte[] array, int from, int length) {
        int hash = value;
        for (int i = from; i < from + length; i++) {
            hash = (hash * 31) + array[i];
        }
        return hash;
    }

}
