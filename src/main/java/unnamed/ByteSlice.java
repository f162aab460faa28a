/*
 * Holds a byte array with an offset, length and timestamp that are fixed at construction, plus a
 * mutable index that starts at -1 and a flag that starts false.
 */
package unnamed;

public final class ByteSlice {

    public final long timestamp;
    public final int offset;
    public final byte[] bytes;
    public final int length;

    public int index = -1;
    public boolean flagged;

    public ByteSlice(byte[] bytes, int offset, int length, long timestamp) {
        this.timestamp = timestamp;
        this.offset = offset;
        this.bytes = bytes;
        this.length = length;
    }
}
