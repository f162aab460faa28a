/*
 * Keeps its own copy of a byte array with value equality: equals and hashCode compare contents,
 * and toString prints them as hex.
 */
package unnamed;

import java.util.Arrays;

public final class TypeUrl {
    public final byte[] bytes;

    /**
     * Copies the first byteCount bytes of data, so later changes to data don't show here; a
     * byteCount beyond data.length throws.
     */
    public TypeUrl(int byteCount, byte[] data) {
        this.bytes = new byte[byteCount];
        System.arraycopy(data, 0, this.bytes, 0, byteCount);
    }

    public static TypeUrl wrap(byte[] data) {
        if(data == null) {
            MiscHelper.throwNullPointer("data must be non-null");
            return null;
        }
        return new TypeUrl(data.length, data);
    }

    @Override  // java.lang.Object
    public final boolean equals(Object other) {
        return other instanceof TypeUrl ? Arrays.equals(((TypeUrl)other).bytes, this.bytes) : false;
    }

    @Override  // java.lang.Object
    public final int hashCode() {
        return Arrays.hashCode(this.bytes);
    }

    @Override  // java.lang.Object
    public final String toString() {
        return "Bytes(" + HexUtil.bytesToHex(this.bytes) + ")";
    }
}
