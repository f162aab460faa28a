/*
 * Decodes protocol-buffer wire data from a byte-array window: tags, varints, zigzag values,
 * little-endian fixed-width numbers, strings and byte blocks. Every read advances bufferPos and
 * checks against bufferEnd. While a limit is pushed, bufferEnd is pulled in to it and the cut-off
 * bytes are counted in bufferSizeAfterLimit, so one bounds check covers both the array end and the
 * limit. Varint reads take an unrolled fast path when ten or more bytes remain and otherwise fall
 * back to readRawVarint64Slow. Checked decoding errors are rethrown unchecked through sneakyThrow,
 * so the overridden methods need no throws clauses.
 */
package unnamed;

import java.util.Arrays;

public final class ArrayInputReader extends CodedInput {

    /**
     * Backing array; this class only reads it.
     */
    public final byte[] buffer;

    /**
     * Exclusive end of the readable bytes. While a limit is pushed it is lowered to that limit, so
     * every bounds check below also enforces the limit.
     */
    public int bufferEnd;

    /**
     * Absolute index of the next unread byte.
     */
    public int bufferPos;
    /**
     * Absolute start of the window; byte counts and limits are measured from here.
     */
    public final int bufferStart;

    /**
     * Tag returned by the last readTag, or 0 once input ran out; checkLastTagWas compares against
     * it.
     */
    public int lastTag;
    /**
     * Bytes past the limit that are currently cut off bufferEnd; they are added back before each
     * recomputation.
     */
    public int bufferSizeAfterLimit;
    /**
     * Limit as an offset from bufferStart; Integer.MAX_VALUE means no limit.
     */
    public int currentLimit;

    /**
     * Reads the length bytes starting at bufferPos, initially with no limit in force.
     */
    public ArrayInputReader(final byte[] buffer, final int bufferPos, final int length, final boolean flag) {
        this.currentLimit = Integer.MAX_VALUE;
        this.buffer = buffer;
        this.bufferEnd = bufferPos + length;
        this.bufferStart = (this.bufferPos = bufferPos);
    }

    @Override
    public int readInt32() {
        return this.readRawVarint32();
    }

    @Override
    public long readInt64() {
        return this.readRawVarint64();
    }

    @Override
    public int readFixed32() {
        return this.readRawLittleEndian32();
    }

    @Override
    public long readFixed64() {
        return this.readRawLittleEndian64();
    }

    @Override
    public int readSInt32() {
        return decodeZigZag32(this.readRawVarint32());
    }

    @Override
    public long readSInt64() {
        return decodeZigZag64(this.readRawVarint64());
    }

    @Override
    public String readString() {
        try {
            final int rawVarint32 = this.readRawVarint32();
            String str;
            // A zero length gives the empty string. A negative length, from a varint above
            // Integer.MAX_VALUE read as int, fails as a negative size. A length past bufferEnd
            // fails as truncated, even when the array holds more bytes beyond a pushed limit.
            if (rawVarint32 > 0 && rawVarint32 <= this.bufferEnd - this.bufferPos) {
                str = new String(this.buffer, this.bufferPos, rawVarint32, Bytes.UTF_8);
                this.bufferPos += rawVarint32;
            } else {
                if (rawVarint32 == 0) {
                    return "";
                }
                if (rawVarint32 < 0) {
                    throw InvalidProtocol.negativeSize();
                }
                throw InvalidProtocol.truncatedMessage();
            }
            return str;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public String readStringRequireUtf8() {
        try {
            final int rawVarint32 = this.readRawVarint32();
            String str;
            // Same length rules as readString, but the bytes are decoded through
            // Utf8Utils.processor instead of the String constructor.
            if (rawVarint32 > 0 && rawVarint32 <= this.bufferEnd - this.bufferPos) {
                str = Utf8Utils.processor.partialState(this.buffer, this.bufferPos, rawVarint32);
                this.bufferPos += rawVarint32;
            } else {
                if (rawVarint32 == 0) {
                    return "";
                }
                if (rawVarint32 <= 0) {
                    throw InvalidProtocol.negativeSize();
                }
                throw InvalidProtocol.truncatedMessage();
            }
            return str;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public int readTag() {
        try {
            int lastTag;
            // At the end of input 0 is both stored and returned, which callers can take as the end
            // of the message.
            if (this.isAtEnd()) {
                this.lastTag = 0;
                lastTag = this.lastTag;
            } else {
                lastTag = this.readRawVarint32();
                this.lastTag = lastTag;
                // The field number is the tag shifted right by three, since the low three bits are
                // the wire type, and field number 0 is rejected. For example tag 8 is field 1 with
                // wire type 0, while tags 1 to 7 all fail.
                if (lastTag >>> 3 == 0) {
                    throw InvalidProtocol.invalidTag();
                }
            }
            return lastTag;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public int readEnum() {
        return this.readRawVarint32();
    }

    @Override
    public long readUInt64() {
        return this.readRawVarint64();
    }

    public int readRawLittleEndian32() {
        try {
            final int bufferPos = this.bufferPos;
            // Four bytes must remain before bufferEnd, or the read fails as truncated and
            // bufferPos stays unchanged.
            if (this.bufferEnd - bufferPos < 4) {
                throw InvalidProtocol.truncatedMessage();
            }
            this.bufferPos = bufferPos + 4;
            final byte[] buffer = this.buffer;
            // Least significant byte first: bytes 01 02 00 00 give 0x0201 = 513. The last byte
            // needs no mask because the shift by 24 pushes its sign-extension bits out of the int.
            return ((buffer[bufferPos] & 0xFF) | (buffer[bufferPos + 1] & 0xFF) << 8 | (buffer[bufferPos + 2] & 0xFF) << 16 | (buffer[bufferPos + 3]) << 24);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public long readRawLittleEndian64() {
        try {
            final int bufferPos = this.bufferPos;
            if (this.bufferEnd - bufferPos < 8) {
                throw InvalidProtocol.truncatedMessage();
            }
            this.bufferPos = bufferPos + 8;
            final byte[] buffer = this.buffer;
            // Each byte is masked to a long before shifting, so sign extension cannot leak into
            // the higher bytes.
            return ((buffer[bufferPos] & 0xFFL) | (buffer[bufferPos + 1] & 0xFFL) << 8 | (buffer[bufferPos + 2] & 0xFFL) << 16 | (buffer[bufferPos + 3] & 0xFFL) << 24 | (buffer[bufferPos + 4] & 0xFFL) << 32 | (buffer[bufferPos + 5] & 0xFFL) << 40 | (buffer[bufferPos + 6] & 0xFFL) << 48 | (buffer[bufferPos + 7] & 0xFFL) << 56);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns the low 32 bits of a varint. A single byte with its high bit clear is the value
     * itself.
     */
    public int readRawVarint32() {
        int bufferPos = this.bufferPos;
        final int bufferEnd = this.bufferEnd;
        if (bufferEnd != bufferPos) {
            final int next = bufferPos + 1;
            final byte[] buffer = this.buffer;
            final byte first = buffer[bufferPos];
            if (first >= 0) {
                this.bufferPos = next;
                return first;
            }
            // fast path only when at least ten bytes remain
            if (bufferEnd - next >= 9) {
                int pos = bufferPos + 2;
                // Each byte is XOR-ed in sign-extended, so the accumulator's sign flips whenever a
                // byte has its continuation bit set. The sign that marks a finished varint
                // alternates: negative after two bytes, non-negative after three, and so on. The
                // constants cancel the leftover continuation and sign bits. Example: bytes AC 02
                // give acc7 = 0xFFFFFEAC, and XOR with 0xFFFFFF80 yields 0x12C = 300, with
                // bufferPos advanced by two.
                final int acc7 = buffer[next] << 7 ^ first;
                int result;
                if (acc7 < 0) {
                    result = acc7 ^ 0xFFFFFF80;
                } else {
                    int ahead = bufferPos + 3;
                    final int acc14 = buffer[pos] << 14 ^ acc7;
                    if (acc14 < 0) {
                        pos = bufferPos + 4;
                        final int acc21 = acc14 ^ buffer[ahead] << 21;
                        if (acc21 >= 0) {
                            ahead = bufferPos + 5;
                            final byte top = buffer[pos];
                            // The fifth byte supplies bits 28 to 31. Anything higher is shifted
                            // out, so for a ten-byte negative number only the low 32 bits survive.
                            result = acc21 ^ top << 28 ^ 0xFE03F80;
                            if (top < 0) {
                                // skip the upper bytes of an oversized varint
                                pos = bufferPos + 6;
                                if (buffer[ahead] < 0) {
                                    ahead = bufferPos + 7;
                                    if (buffer[pos] >= 0) {
                                        pos = ahead;
                                    } else {
                                        pos = bufferPos + 8;
                                        if (buffer[ahead] < 0) {
                                            ahead = bufferPos + 9;
                                            if (buffer[pos] >= 0) {
                                                pos = ahead;
                                            } else {
                                                bufferPos += 10;
                                                if (buffer[ahead] < 0) {
                                                    // A tenth byte that still has its continuation bit
                                                    // set is malformed. The slow path rereads from the
                                                    // unchanged bufferPos and throws.
                                                    return (int) this.readRawVarint64Slow();
                                                }
                                                pos = bufferPos;
                                            }
                                        }
                                    }
                                }
                            } else {
                                pos = ahead;
                            }
                        } else {
                            result = 0xFFE03F80 ^ acc21;
                        }
                    } else {
                        result = acc14 ^ 0x3F80;
                        pos = ahead;
                    }
                }
                this.bufferPos = pos;
                return result;
            }
        }
        // Reached when no bytes or fewer than ten remain; the slow path then reports truncation at
        // the point where the bytes run out.
        return (int) this.readRawVarint64Slow();
    }

    /**
     * Same sign-alternation scheme as readRawVarint32, switched to long arithmetic from the fifth
     * byte so that all 64 bits are kept.
     */
    public long readRawVarint64() {
        int bufferPos = this.bufferPos;
        final int bufferEnd = this.bufferEnd;
        if (bufferEnd != bufferPos) {
            final int next = bufferPos + 1;
            final byte[] buffer = this.buffer;
            final byte first = buffer[bufferPos];
            if (first >= 0) {
                this.bufferPos = next;
                return first;
            }
            // fast path only when at least ten bytes remain
            if (bufferEnd - next >= 9) {
                int pos = bufferPos + 2;
                final int acc7 = buffer[next] << 7 ^ first;
                long result;
                if (acc7 < 0) {
                    result = acc7 ^ 0xFFFFFF80;
                } else {
                    final int third = bufferPos + 3;
                    final int acc14 = buffer[pos] << 14 ^ acc7;
                    if (acc14 >= 0) {
                        result = acc14 ^ 0x3F80;
                        pos = third;
                    } else {
                        int ahead = bufferPos + 4;
                        final int acc21 = acc14 ^ buffer[third] << 21;
                        if (acc21 >= 0) {
                            pos = bufferPos + 5;
                            long stage = acc21 ^ (long) buffer[ahead] << 28;
                            if (stage < 0L) {
                                ahead = bufferPos + 6;
                                long nextStage = stage ^ (long) buffer[pos] << 35;
                                if (nextStage < 0L) {
                                    result = -34093383808L ^ nextStage;
                                    pos = ahead;
                                } else {
                                    pos = bufferPos + 7;
                                    stage = nextStage ^ (long) buffer[ahead] << 42;
                                    if (stage >= 0L) {
                                        result = 4363953127296L ^ stage;
                                    } else {
                                        ahead = bufferPos + 8;
                                        nextStage = stage ^ (long) buffer[pos] << 49;
                                        if (nextStage >= 0L) {
                                            pos = bufferPos + 9;
                                            result = nextStage ^ (long) buffer[ahead] << 56 ^ 0xFE03F80FE03F80L;
                                            // A negative result here means the ninth byte had its
                                            // continuation bit set, so a tenth byte is consumed.
                                            // If that byte also continues, the slow path rereads
                                            // and throws.
                                            if (result < 0L) {
                                                bufferPos += 10;
                                                if (buffer[pos] < 0L) {
                                                    return this.readRawVarint64Slow();
                                                }
                                                pos = bufferPos;
                                            }
                                        } else {
                                            result = -558586000294016L ^ nextStage;
                                            pos = ahead;
                                        }
                                    }
                                }
                            } else {
                                result = 266354560L ^ stage;
                            }
                        } else {
                            result = 0xFFE03F80 ^ acc21;
                            pos = ahead;
                        }
                    }
                }
                this.bufferPos = pos;
                return result;
            }
        }
        return this.readRawVarint64Slow();
    }

    /**
     * Accumulates seven bits per byte, lowest group first, for at most ten bytes (shifts 0, 7, up
     * to 63). Example: bytes 96 01 give 0x16 | 1 << 7 = 150.
     */
    public long readRawVarint64Slow() {
        try {
            long n = 0L;
            for (int i = 0; i < 64; i += 7) {
                final int bufferPos = this.bufferPos;
                // Each byte is bounds-checked, so a varint cut off by bufferEnd or a limit fails
                // as truncated; bytes read before the failure stay consumed.
                if (bufferPos == this.bufferEnd) {
                    throw InvalidProtocol.truncatedMessage();
                }
                this.bufferPos = bufferPos + 1;
                final byte b = this.buffer[bufferPos];
                n |= (long) (b & 0x7F) << i;
                if ((b & 0x80) == 0x0) {
                    return n;
                }
            }
            // An eleventh byte would be needed, so the varint is rejected.
            throw InvalidProtocol.malformedVarint();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Adds the hidden bytes back, then cuts bufferEnd back to the limit if the window extends past
     * it. Example: with bufferStart 0, bufferEnd 100 and currentLimit 30, bufferSizeAfterLimit
     * becomes 70 and bufferEnd 30; popping to Integer.MAX_VALUE restores bufferEnd to 100.
     */
    public void recomputeBufferSizeAfterLimit() {
        this.bufferEnd += this.bufferSizeAfterLimit;
        final int n = this.bufferEnd - this.bufferStart;
        final int currentLimit = this.currentLimit;
        if (n > currentLimit) {
            this.bufferSizeAfterLimit = n - currentLimit;
            this.bufferEnd -= this.bufferSizeAfterLimit;
        } else {
            this.bufferSizeAfterLimit = 0;
        }
    }

    @Override
    public void checkLastTagWas(final int n) throws InvalidProtocol {
        if (this.lastTag != n) {
            throw new InvalidProtocol("Protocol message end-group tag did not match expected tag.");
        }
    }

    @Override
    public int getTotalBytesRead() {
        // Measured from bufferStart, the same base that currentLimit uses.
        return this.bufferPos - this.bufferStart;
    }

    @Override
    public boolean isAtEnd() {
        // True at a pushed limit as well as at the real end of the window.
        return this.bufferPos == this.bufferEnd;
    }

    @Override
    public void popLimit(final int currentLimit) {
        this.currentLimit = currentLimit;
        this.recomputeBufferSizeAfterLimit();
    }

    @Override
    public int pushLimit(final int n) throws InvalidProtocol {
        if (n < 0) {
            throw InvalidProtocol.negativeSize();
        }
        final int newLimit = n + this.getTotalBytesRead();
        // An int overflow of the sum shows up as a negative value.
        if (newLimit < 0) {
            throw InvalidProtocol.sizeOverflow();
        }
        final int currentLimit = this.currentLimit;
        if (newLimit > currentLimit) {
            throw InvalidProtocol.truncatedMessage();
        }
        this.currentLimit = newLimit;
        this.recomputeBufferSizeAfterLimit();
        return currentLimit;
    }

    @Override
    public boolean readBool() {
        // Any non-zero varint counts as true.
        return this.readRawVarint64() != 0L;
    }

    @Override
    public ByteView readBytes() {
        try {
            final int rawVarint32 = this.readRawVarint32();
            final byte[] buffer = this.buffer;
            // A positive length that fits before bufferEnd is copied and skipped past; a zero
            // length returns the shared empty value.
            if (rawVarint32 > 0 && rawVarint32 <= this.bufferEnd - this.bufferPos) {
                final ByteView byteView = ByteString.copyFrom(buffer, this.bufferPos, rawVarint32);
                this.bufferPos += rawVarint32;
                return byteView;
            }
            if (rawVarint32 == 0) {
                return ByteString.EMPTY;
            }
            final byte[] bytes;
            if (rawVarint32 > 0 && rawVarint32 <= this.bufferEnd - this.bufferPos) {
                bytes = Arrays.copyOfRange(buffer, this.bufferPos, this.bufferPos = rawVarint32 + this.bufferPos);
            } else {
                // Only the error outcomes are left: a positive length beyond bufferEnd is
                // truncated, and a negative one is a negative size.
                if (rawVarint32 > 0) {
                    throw InvalidProtocol.truncatedMessage();
                }
                if (rawVarint32 != 0) {
                    throw InvalidProtocol.negativeSize();
                }
                bytes = Bytes.EMPTY;
            }
            final ByteView empty = ByteString.EMPTY;
            return new ByteView(bytes);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public double readDouble() {
        // The eight bytes are read little-endian and their bits reinterpreted as an IEEE 754
        // double without numeric conversion.
        return Double.longBitsToDouble(this.readRawLittleEndian64());
    }

    @Override
    public int readUInt32() {
        return this.readRawVarint32();
    }

    @Override
    public int readSFixed32() {
        return this.readRawLittleEndian32();
    }

    @Override
    public long readSFixed64() {
        return this.readRawLittleEndian64();
    }

    @Override
    public float readFloat() {
        return Float.intBitsToFloat(this.readRawLittleEndian32());
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable propagates unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }

}
