/*
 * Converts between UTF-8 bytes and strings in two ways chosen by kind: 0 decodes and encodes with
 * plain array indexing, and any other value decodes through the platform UTF-8 charset and encodes
 * through UnsafeMemory.putByte. Decoders throw DecodeException on malformed input; encoders throw
 * UnpairedSurrogateException2 for a lone surrogate and return the index just past the last byte
 * written. collectMatching is a separate static helper that filters quiz descriptors by tag.
 */
package unnamed;

import java.util.stream.Collectors;
import java.util.stream.Stream;

import java.nio.charset.Charset;
import java.util.Arrays;

public final class Utf8Codec {
    public final int kind;

    public Utf8Codec(int kind) {
        this.kind = kind;
    }

    /**
     * Filters the items StreamUtil streams from the descriptor with a TagPredicate in mode 0 when
     * the query matches all tags and mode 1 otherwise, then collects them with ObjectFactory(2) as
     * the supplier.
     */
    public static ScratchHolder collectMatching(TagQuery query, QuizDescriptor descriptor) {
        Stream stream;
        if (query.isMatchAll()) {
            query.getTags();
            stream = StreamUtil.streamOf(descriptor, QuizDescriptor.class).filter(new TagPredicate(query, descriptor, 0));
        } else {
            query.getTags();
            stream = StreamUtil.streamOf(descriptor, QuizDescriptor.class).filter(new TagPredicate(query, descriptor, 1));
        }
        // The cast holds only if that supplier creates a ScratchHolder.
        ScratchHolder result = (ScratchHolder) stream.collect(Collectors.toCollection(new ObjectFactory(2)));
        query.getTags();
        return result;
    }

    public final String decodeUtf8(byte[] bytes, int offset, int size) throws DecodeException {
        switch (kind) {
            case 0: {
                // A negative OR means one of offset, size or the bytes left after the range is
                // negative; e.g. length 10, offset 8, size 4 gives 10 − 8 − 4 = −2 and throws.
                if ((offset | size | bytes.length - offset - size) < 0) {
                    throw new ArrayIndexOutOfBoundsException(String.format("buffer length=%d, index=%d, size=%d", bytes.length, offset, size));
                }
                int offsetLimit = offset + size;
                // size chars always suffice: each form gives at most one char per byte, and four
                // bytes give two.
                char[] chars = new char[size];
                int i = 0;

                // Copy the leading run of ASCII bytes.
                while (offset < offsetLimit) {
                    byte b = bytes[offset];
                    if (b < 0) {
                        break;
                    }
                    offset++;
                    chars[i++] = (char) b;
                }

                // The signed lead byte picks the form: 0 or more is ASCII, below −32 (0x80 to
                // 0xDF) two bytes, below −16 (0xE0 to 0xEF) three, otherwise four.
                while (offset < offsetLimit) {
                    byte byte1 = bytes[offset++];
                    if (byte1 >= 0) {
                        chars[i++] = (char) byte1;

                        // Copy interior runs of ASCII bytes.
                        while (offset < offsetLimit) {
                            byte1 = bytes[offset];
                            if (byte1 < 0) {
                                break;
                            }
                            offset++;
                            chars[i++] = (char) byte1;
                        }
                    } else if (byte1 < -32) {
                        // 2-byte form.
                        if (offset >= offsetLimit) {
                            throw DecodeException.invalidUtf8();
                        }
                        byte byte2 = bytes[offset++];
                        // A lead below −62 (0xC2) is a stray continuation byte or an overlong
                        // 0xC0/0xC1 start.
                        if (byte1 < -62 || Safe.isNotTrailingByte(byte2)) {
                            throw DecodeException.invalidUtf8();
                        }
                        // Five lead bits and six trailer bits: 0xC3 0xA9 gives (0x03 << 6) | 0x29
                        // = 0xE9.
                        chars[i++] = (char) ((byte2 & 0x3F) | ((byte1 & 0x1F) << 6));
                    } else if (byte1 < -16) {
                        // 3-byte form.
                        if (offset >= offsetLimit - 1) {
                            // At least two bytes must follow the lead.
                            throw DecodeException.invalidUtf8();
                        }
                        byte byte2 = bytes[offset++];
                        byte byte3 = bytes[offset++];
                        // Also rejects overlong forms (lead 0xE0 needs a second byte of 0xA0 or
                        // more) and surrogates (lead 0xED needs a second byte below 0xA0).
                        if (Safe.isNotTrailingByte(byte2) || (byte1 == -32 && byte2 < -96) || (byte1 == -19 && byte2 >= -96) || Safe.isNotTrailingByte(byte3)) {
                            throw DecodeException.invalidUtf8();
                        }
                        // Example: 0xE2 0x82 0xAC gives (0x2 << 12) | (0x02 << 6) | 0x2C = 0x20AC.
                        chars[i++] = (char) (((byte2 & 0x3F) << 6) | ((byte1 & 0x0F) << 12) | (byte3 & 0x3F));
                    } else {
                        // 4-byte case
                        if (offset >= offsetLimit - 2) {
                            // At least three bytes must follow the lead.
                            throw DecodeException.invalidUtf8();
                        }
                        byte byte2 = bytes[offset++];
                        byte byte3 = bytes[offset++];
                        byte byte4 = bytes[offset++];
                        // The middle test folds range checks into one shift: byte2 + 112 is 0 for
                        // 0x90, and the lead's low bits land on top after << 28. 0xF0 0x90 gives 0
                        // and passes, while 0xF0 0x8F gives −1 (overlong) and 0xF4 0x90 gives
                        // 0x40000000 >> 30 = 1 (above U+10FFFF), both rejected.
                        if (Safe.isNotTrailingByte(byte2) || (((byte2 + 112) + (byte1 << 28)) >> 30) != 0 || Safe.isNotTrailingByte(byte3) || Safe.isNotTrailingByte(byte4)) {
                            throw DecodeException.invalidUtf8();
                        }
                        // E.g. 0xF0 0x9F 0x98 0x80 gives (0x1F << 12) | (0x18 << 6) = 0x1F600.
                        int codepoint = ((byte2 & 0x3F) << 12)
                                | ((byte1 & 0x07) << 18)
                                | ((byte3 & 0x3F) << 6)
                                | (byte4 & 0x3F);
                        // High and low surrogates.
                        chars[i++] = (char) ((codepoint >>> 10) + 0xD7C0);
                        // (cp >>> 10) + 0xD7C0 equals 0xD800 + ((cp − 0x10000) >>> 10); 0x1F600
                        // gives 0x7D + 0xD7C0 = 0xD83D high and 0x200 + 0xDC00 = 0xDE00 low.
                        chars[i++] = (char) ((codepoint & 0x3FF) + 0xDC00);
                    }
                }
                return new String(chars, 0, i);
            }

            default: {
                Charset charset = CharsetHolder.UTF_8;
                // This constructor replaces malformed sequences with U+FFFD rather than throwing,
                // which is why the check below is needed.
                String str = new String(bytes, offset, size, charset);
                // A replacement character may stem from malformed input; re-encode to tell it apart from a genuine U+FFFD.
                if (str.indexOf('\uFFFD') >= 0
                        && !Arrays.equals(str.getBytes(charset), Arrays.copyOfRange(bytes, offset, offset + size))) {
                    throw DecodeException.invalidUtf8();
                }
                return str;
            }
        }
    }

    public final int encodeUtf8(String in, byte[] out, int offset, int length) {
        switch (kind) {
            case 0: {
                // Writes into out from offset up to offset + length; e.g. "hé" at offset 4 fills
                // 4, 5 and 6 and returns 7.
                int utf16Length = in.length();
                int j = offset;
                int i = 0;
                int limit = offset + length;
                // Copy the leading ASCII run; stop at the first non-ASCII char or at the limit.
                for (; i < utf16Length && i + j < limit; i++) {
                    char c = in.charAt(i);
                    if (c >= 0x80) {
                        break;
                    }
                    out[j + i] = (byte) c;
                }
                // All ASCII: one byte per char. If the limit stopped the loop early instead, the
                // main loop finds no room and throws ArrayIndexOutOfBoundsException from the final
                // else.
                if (i == utf16Length) {
                    return j + utf16Length;
                }
                j += i;
                for (; i < utf16Length; i++) {
                    char c = in.charAt(i);
                    // Every branch also checks room, so a char without room falls through to the
                    // final else.
                    if (c < 0x80 && j < limit) {
                        out[j++] = (byte) c;
                    } else if (c < 0x800 && j <= limit - 2) { // 11 bits, two UTF-8 bytes
                        // 0xF << 6 is 0x3C0, and the byte cast keeps 0xC0 plus the top five bits;
                        // é (0xE9) gives 0xC3 then 0xA9.
                        out[j++] = (byte) ((0xF << 6) | (c >>> 6));
                        out[j++] = (byte) (0x80 | (0x3F & c));
                    } else if ((c < Character.MIN_SURROGATE || Character.MAX_SURROGATE < c) && j <= limit - 3) {
                        // Maximum single-char code point is 0xFFFF, 16 bits, three UTF-8 bytes
                        out[j++] = (byte) ((0xF << 5) | (c >>> 12));
                        // With the lead 0x1E0 | (c >>> 12) cast to 0xE0 plus four bits, € (0x20AC)
                        // gives 0xE2 0x82 0xAC.
                        out[j++] = (byte) (0x80 | (0x3F & (c >>> 6)));
                        out[j++] = (byte) (0x80 | (0x3F & c));
                    } else if (j <= limit - 4) {
                        // Minimum code point represented by a surrogate pair is 0x10000, 17 bits, four UTF-8 bytes
                        final char low;
                        // The low surrogate is read with ++i, so a valid pair consumes two chars;
                        // a surrogate at the end or not paired with the next char throws
                        // UnpairedSurrogateException2.
                        if (i + 1 == in.length()
                                || !Character.isSurrogatePair(c, (low = in.charAt(++i)))) {
                            throw new UnpairedSurrogateException2(i - 1, utf16Length);
                        }
                        int codePoint = Character.toCodePoint(c, low);
                        // 0xF << 4 is 0xF0; U+1F600 gives 0xF0 0x9F 0x98 0x80.
                        out[j++] = (byte) ((0xF << 4) | (codePoint >>> 18));
                        out[j++] = (byte) (0x80 | (0x3F & (codePoint >>> 12)));
                        out[j++] = (byte) (0x80 | (0x3F & (codePoint >>> 6)));
                        out[j++] = (byte) (0x80 | (0x3F & codePoint));
                    } else {
                        // An unpaired surrogate throws UnpairedSurrogateException2
                        // instead of an ArrayIndexOutOfBoundsException.
                        if ((Character.MIN_SURROGATE <= c && c <= Character.MAX_SURROGATE)
                                && (i + 1 == in.length()
                                || !Character.isSurrogatePair(c, in.charAt(i + 1))
                        )) {
                            throw new UnpairedSurrogateException2(i, utf16Length);
                        }
                        // Any other char reaching here had no room left.
                        throw new ArrayIndexOutOfBoundsException("Failed writing " + c + " at index " + j);
                    }
                }
                // j is a position, not a count: subtract offset for the bytes written.
                return j;
            }

            default: {
                // Same algorithm as kind 0 with long positions written through
                // UnsafeMemory.putByte; the test below is this branch's only up-front range check.
                long shiftedOffset = offset;
                long limit = length + shiftedOffset;
                long index = shiftedOffset;
                int size = in.length();

                // Check the whole range up front.
                if (size > length || out.length - length < offset) {
                    char c = in.charAt(size - 1);
                    throw new ArrayIndexOutOfBoundsException("Failed writing " + c + " at index " + (offset + length));
                }

                // ASCII fast path
                int i = 0;
                // No limit test is needed here: size is at most length and ASCII takes one byte
                // per char.
                for (; i < size; i++) {
                    char c = in.charAt(i);
                    if (c >= 0x80) {
                        break;
                    }
                    UnsafeMemory.putByte(out, index++, (byte) c);
                }
                if (i == size) {
                    return (int) index;
                }

                for (; i < size; i++) {
                    char c = in.charAt(i);
                    // Same branches as kind 0, with index compared against limit.
                    if (c < 0x80 && index < limit) {
                        UnsafeMemory.putByte(out, index++, (byte) c);
                    } else if (c < 0x800 && index <= limit - 2) { // 11 bits, two UTF-8 bytes
                        UnsafeMemory.putByte(out, index++, (byte) ((0xF << 6) | (c >>> 6)));
                        UnsafeMemory.putByte(out, index++, (byte) (0x80 | (0x3F & c)));
                    } else if ((c < Character.MIN_SURROGATE || Character.MAX_SURROGATE < c)
                            && index <= limit - 3) {
                        // Maximum single-char code point is 0xFFFF, 16 bits, three UTF-8 bytes
                        UnsafeMemory.putByte(out, index++, (byte) ((0xF << 5) | (c >>> 12)));
                        UnsafeMemory.putByte(out, index++, (byte) (0x80 | (0x3F & (c >>> 6))));
                        UnsafeMemory.putByte(out, index++, (byte) (0x80 | (0x3F & c)));
                    } else if (index <= limit - 4) {
                        // Minimum code point represented by a surrogate pair is 0x10000, 17 bits, four UTF-8 bytes
                        final char low;
                        if (i + 1 == size
                                || !Character.isSurrogatePair(c, (low = in.charAt(++i)))) {
                            throw new UnpairedSurrogateException2(i - 1, size);
                        }
                        int codePoint = Character.toCodePoint(c, low);
                        UnsafeMemory.putByte(out, index++, (byte) ((0xF << 4) | (codePoint >>> 18)));
                        UnsafeMemory.putByte(out, index++, (byte) (0x80 | (0x3F & (codePoint >>> 12))));
                        UnsafeMemory.putByte(out, index++, (byte) (0x80 | (0x3F & (codePoint >>> 6))));
                        UnsafeMemory.putByte(out, index++, (byte) (0x80 | (0x3F & codePoint)));
                    } else {
                        // An unpaired surrogate throws UnpairedSurrogateException2
                        // instead of an ArrayIndexOutOfBoundsException.
                        if ((Character.MIN_SURROGATE <= c && c <= Character.MAX_SURROGATE)
                                && (i + 1 == size
                                || !Character.isSurrogatePair(c, in.charAt(i + 1)))) {
                            throw new UnpairedSurrogateException2(i, size);
                        }
                        throw new ArrayIndexOutOfBoundsException("Failed writing " + c + " at index " + index);
                    }
                }
                return (int) index;
            }
        }
    }

}
