/*
 * Holds a shared UTF-8 processor and packs a partly read multi-byte sequence into a single int.
 */
package unnamed;

public abstract class Utf8Helper {

    public static final Utf8SafeProcessor pool;

    static {
        if (UnsafeSupport.byteArraysSupported && UnsafeSupport.memorySupported) {
            int androidLevel = AndroidSupport.level;
        }
        // The safe processor is used whatever the support checks find.
        pool = new Utf8SafeProcessor();
    }

    // Packs the incomplete UTF-8 sequence before confirmedByteCount into an int, or returns -1 if it is malformed.
    public static int partialCodePoint(byte[] bArr, int firstTrailingBytePos, int confirmedByteCount) {
        // The lead byte sits just before firstTrailingBytePos. The difference to
        // confirmedByteCount gives the number of trailing bytes present, from zero to two, and any
        // other difference raises an AssertionError.
        int leadByteAsInt = bArr[firstTrailingBytePos - 1];
        switch (confirmedByteCount - firstTrailingBytePos) {
            case 0:
                if (leadByteAsInt > -12) {
                    return -1;
                }
                return leadByteAsInt;
            case 1:
                byte firstTrailingByte = bArr[firstTrailingBytePos];
                if (leadByteAsInt > -12 || firstTrailingByte > -65) {
                    return -1;
                }
                // Each trailing byte is shifted 8 bits further than the one before it and XORed
                // with the lead byte, so the lead byte occupies the lowest position.
                return (firstTrailingByte << 8) ^ leadByteAsInt;
            case 2:
                int firstTrailingByte2 = bArr[firstTrailingBytePos];
                int secondTrailingByte = bArr[firstTrailingBytePos + 1];
                if (leadByteAsInt > -12 || firstTrailingByte2 > -65 || secondTrailingByte > -65) {
                    return -1;
                }
                return (secondTrailingByte << 16) ^ (firstTrailingByte2 << 8) ^ leadByteAsInt;
            default:
                throw new AssertionError();
        }
    }
}
