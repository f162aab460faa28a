/*
 * Exposes a window of a shared byte array, starting at offset and running for length bytes, as a
 * byte string. The constructor passes the start, the end and the array length to checkRange before
 * storing them. byteAt, size and copyTo then index relative to that window.
 */
package unnamed;

public final class BoundedByteString extends LiteralByteString {
    public final int offset;
    public final int length;

    public BoundedByteString(byte[] bArr, int i, int i2) {
        super(bArr);
        LiteralByteString.checkRange(i, i + i2, bArr.length);
        this.offset = i;
        this.length = i2;
    }

    @Override
    public final byte byteAt(int i) {
        int i2 = this.length;
        // The OR is non-negative only when 0 <= i < length. With length 4 and i = 4, the left term
        // is -1, which sets the sign bit.
        if (((i2 - (i + 1)) | i) >= 0) {
            return this.bytes[this.offset + i];
        }
        if (i < 0) {
            throw new ArrayIndexOutOfBoundsException("Index < 0: " + i);
        }
        throw new ArrayIndexOutOfBoundsException(Strings2.joinValues(i, i2, "Index > length: ", ", "));
    }

    @Override
    public final byte internalByteAt(int i) {
        return this.bytes[this.offset + i];
    }

    @Override
    public final int getOffsetIntoBytes() {
        return this.offset;
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final void copyTo(int i, byte[] bArr) {
        System.arraycopy(this.bytes, this.offset, bArr, 0, i);
    }
}
