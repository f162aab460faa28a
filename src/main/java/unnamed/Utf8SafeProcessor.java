/*
 * Checks whether the bytes from offset up to end form well-formed UTF-8. It first skips a run of
 * ASCII bytes. After that, each lead byte picks a two-, three- or four-byte branch, which checks
 * that branch's continuation bytes and moves index past the sequence. The scan leaves its state in
 * position, and only a state of zero returns true.
 */
package unnamed;

/**
 * Protobuf's safe UTF-8 processor (Utf8.SafeProcessor): checks byte ranges for well-formed UTF-8
 * without Unsafe. Library code the compiler had merged into StoreFileHandler (as its kind 23, the
 * pool of Utf8Helper); nothing in the app calls it, so it stays out of the build.
 */
public final class Utf8SafeProcessor {

    public boolean isValidUtf8(final byte[] data, final int offset, final int end) {
        int index = offset;
        int limit = end;
        int position;
        // Skips the leading ASCII run: in Java's signed bytes every value from 0 to 127 is
        // non-negative.
        for (position = index; position < limit && data[position] >= 0; ++position) {
        }
        // Every byte was ASCII, or the range was empty (offset at or past end), so the range is
        // valid.
        if (position >= limit) {
            position = 0;
        } else {
            index = position;

            scan:
            while(true) {
                while(true) {
                    if (index >= limit) {
                        position = 0;
                        break scan;
                    }

                    position = index + 1;
                    byte b0 = data[index];
                    if (b0 < 0) {
                        // Lead bytes below -32 (0xC0 to 0xDF) start two-byte sequences. The test
                        // against -62 excludes the overlong leads 0xC0 and 0xC1, and a
                        // continuation byte must be -65 (0xBF) or lower.
                        if (b0 < -32) {
                            if (position >= limit) {
                                // A two-byte lead at the very end leaves its own negative value as
                                // the state, so the range counts as invalid.
                                position = b0;
                                break scan;
                            }

                            if (b0 >= -62) {
                                index += 2;
                                if (data[position] <= -65) {
                                    continue;
                                }
                            }
                        } else if (b0 < -16) {
                            if (position >= limit - 1) {
                                // Too few bytes remain for this sequence, so the helper's result
                                // becomes the state, and the range is valid only if that result is
                                // zero.
                                position = Utf8Helper.partialCodePoint(data, position, limit);
                                break scan;
                            }

                            int index2 = index + 2;
                            byte b2 = data[position];
                            // A lead of 0xE0 needs a second byte of 0xA0 or more, which excludes
                            // overlong forms. A lead of 0xED needs one below 0xA0, which excludes
                            // surrogates.
                            if (b2 <= -65 && (b0 != -32 || b2 >= -96) && (b0 != -19 || b2 < -96)) {
                                index += 3;
                                if (data[index2] <= -65) {
                                    continue;
                                }
                            }
                        } else {
                            if (position >= limit - 2) {
                                position = Utf8Helper.partialCodePoint(data, position, limit);
                                break scan;
                            }

                            int index2 = index + 2;
                            byte b2 = data[position];
                            // The shifted sum is zero only when the lead and second bytes give a
                            // code point from U+10000 to U+10FFFF.
                            if (b2 <= -65 && ((b2 + 112) + (b0 << 28)) >> 30 == 0 && data[index2] <= -65) {
                                int index3 = index + 3;
                                index += 4;
                                if (data[index3] <= -65) {
                                    continue;
                                }
                            }
                        }

                        position = -1;
                        break scan;
                    }

                    index = position;
                }
            }
        }

        boolean valid;
        if (position == 0) {
            valid = true;
        } else {
            valid = false;
        }

        return valid;
    }
}
