/*
 * UTF-8 helpers. They provide a shared processor chosen once at class load, a count of the bytes
 * needed to encode a string, and helpers that pack the bytes of an unfinished multi-byte sequence
 * into one int state, with -1 meaning malformed.
 */
package unnamed;

public abstract class Utf8Utils {

    /**
     * Variant 1 needs both unsafe array access and unsafe memory access on a platform other than
     * Android; otherwise variant 0 is used.
     */
    public static final Utf8Processor processor = (UnsafeSupport.arrayAccess && UnsafeSupport.memoryAccess && !Platform.isAndroid()) ? new Utf8ProcessorImpl(1) : new Utf8ProcessorImpl(0);

    /**
     * partial is the index just after the lead byte and limit is the end. Zero, one or two bytes
     * may follow the lead byte, and more raise AssertionError. A lead byte above -12 as a signed
     * value, which includes every ASCII byte, gives -1.
     */
    public static int partialState(byte[] byteArray, int partial, int limit) {
        byte b = byteArray[partial - 1];
        int limitDelta = limit - partial;
        if (limitDelta == 0) {
            return b > -12 ? -1 : b;
        }
        if (limitDelta != 1) {
            if (limitDelta == 2) {
                return Utf8Utils.packThreeBytes(b, byteArray[partial], byteArray[partial + 1]);
            }
            throw new AssertionError();
        }
        return Utf8Utils.packTwoBytes(b, byteArray[partial]);
    }


    /**
     * Starts from one byte per char and adds extra: (127 - c) >>> 31 is 1 for chars from 0x80 up,
     * and chars from 0x800 add 2. A valid surrogate pair gives 2 + 2 = 4, and an unpaired
     * surrogate throws. For example, "é" gives 1 + 1 = 2. A sum that wraps past the int range ends
     * below the char count and throws.
     */
    public static int encodedLength(String seq) {
        int length = seq.length();
        int extra = 0;
        int index = 0;
        while (index < length) {
            char ch = seq.charAt(index);
            if (ch >= '\u0080') break;
            ++index;
        }
        int length2 = length;
        while (index < length) {
            char c = seq.charAt(index);
            if (c < '\u0800') {
                length2 += 127 - c >>> 31;
                ++index;
                continue;
            }
            int length3 = seq.length();
            while (index < length3) {
                c = seq.charAt(index);
                if (c < '\u0800') {
                    extra += 127 - c >>> 31;
                } else {
                    extra += 2;
                    if ('\ud800' <= c && c <= '\udfff') {
                        if (Character.codePointAt(seq, index) < 65536) {
                            throw new UnpairedSurrogateException(index, length3);
                        }
                        ++index;
                    }
                }
                ++index;
            }
            length2 += extra;
            break;
        }
        if (length2 >= length) {
            return length2;
        }
        throw new IllegalArgumentException("UTF-8 length does not fit in int: " + (length2 + 0x100000000L));
    }

    /**
     * -65 is the largest signed continuation byte, so any following byte above it gives -1, as
     * does a lead byte above -12.
     */
    public static int packThreeBytes(int b1, int b2, int b3) {
        if (b1 > -12 || b2 > -65 || b3 > -65) return -1;
        return b1 ^ b2 << 8 ^ b3 << 16;
    }

    public static int packTwoBytes(int b1, int b2) {
        if (b1 > -12) return -1;
        if (b2 > -65) return -1;
        return b1 ^ b2 << 8;
    }
}
