/*
 * Presents the first length bytes of an array as a byte string. The constructor checks length
 * against the array size through checkRange. byteAt rejects any index outside 0 to length-1,
 * internalByteAt reads without a check, and size reports length.
 */
package unnamed;

public final class SubByteString extends LiteralBytes {

    public final int length;

    public SubByteString(int length, byte[] ary) {
        super(ary);
        LiteralBytes.checkRange(0, length, ary.length);
        this.length = length;
    }

    @Override
    public final byte byteAt(int index) {
        final int l = this.length;
        // negative if index < 0 or index >= length
        if ((l - (index + 1) | index) < 0) {
            if (index < 0) {
                throw new ArrayIndexOutOfBoundsException(MessageUtil.withInt(index, "Index < 0: "));
            }
            throw new ArrayIndexOutOfBoundsException(Strings2.joinValues(index, l, "Index > length: ", ", "));
        }
        return bytes[index];
    }

    @Override
    public final byte internalByteAt(int index) {
        // No check against length here, so callers must already keep index below size().
        return this.bytes[index];
    }

    @Override
    public final int size() {
        return length;
    }
}
