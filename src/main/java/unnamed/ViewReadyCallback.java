/*
 * Serves two separate roles. As a view-ready listener it branches on kind: 0 adjusts an image
 * activity's zoom limit, and any other value queues a task for a PDF activity. Its static helpers
 * decode Protocol Buffers wire format from a byte array. Each reader takes a start offset, returns
 * the offset just past what it consumed, and leaves the decoded number or object in the shared
 * ByteRange (intValue, longValue or value), so callers must read that state before the next call
 * overwrites it. Tag and length reads feed the field, string, bytes and message readers.
 */
package unnamed;

import de.bravitro.droid.image.ImageActivity;
import de.bravitro.droid.pdf.PDFActivity;

public final class ViewReadyCallback implements ViewReadyListener {
    public final int kind;
    public final BaseActivity target;

    @Override
    public final void onViewReady() {
        switch (this.kind) {
            case 0:
                ImageActivity v = (ImageActivity) target;
                App.logger.debug("onImageViewReady");
                int sw = v.scaleImageView.getSWidth();
                int sh = v.scaleImageView.getSHeight();
                int vw = v.scaleImageView.getWidth();
                int vh = v.scaleImageView.getHeight();
                // All four sizes must be positive; a zero source size would divide by zero below,
                // and in any such case only applyScale runs.
                if (sw > 0 && sh > 0 && vw > 0 && vh > 0) {
                    // The larger ratio is the scale at which the image covers the view in both
                    // directions, doubled for extra zoom; e.g. a 1000x2000 image in a 1080x1920
                    // view gives max(1.08, 0.96) * 2 = 2.16.
                    float scale = Math.max((float) vw / (float) sw, (float) vh / (float) sh) * 2f;
                    // The max scale is only raised here, never lowered.
                    if (scale > v.scaleImageView.getMaxScale()) {
                        v.scaleImageView.setMaxScale(scale);
                    }
                }
                v.applyScale();
                return;
            default:
                PDFActivity activity = (PDFActivity) target;
                App.logger.debug("onPDFViewReady");
                // The PDF branch does no work itself; it queues DelayedRunnable 11 for the
                // activity on its main handler.
                activity.runOnMainHandler(new DelayedRunnable(11, activity));
                return;
        }
    }

    public ViewReadyCallback(BaseActivity baseActivity, int i) {
        this.kind = i;
        this.target = baseActivity;
    }

    /**
     * Reads a length-delimited bytes field, which is a varint length followed by that many bytes.
     * The payload is stored in state.value as a ByteBlock, and the method returns the offset after
     * the payload.
     */
    public static int readBytes(byte[] bytes, int offset, ByteRange state) throws InvalidProtocol {
        offset = readVarint32(bytes, offset, state);
        int length = state.intValue;
        // A varint length of 2^31 or more reads as negative; a length past the end of the array is
        // rejected before any copy.
        if (length < 0) {
            throw InvalidProtocol.negativeSize();
        } else if (length > bytes.length - offset) {
            throw InvalidProtocol.truncatedMessage();
        } else if (length == 0) {
            state.value = ByteBlock.EMPTY;
            return offset;
        } else {
            state.value = ByteBlock.copyFrom(bytes, offset, length);
            return offset + length;
        }
    }

    /**
     * Little-endian, with the byte at i least significant; e.g. bytes 01 00 00 00 give 1. Four
     * bytes must remain from i.
     */
    public static int readFixed32(int i, byte[] bArr) {
        return ((((bArr[i] & 255) | ((bArr[i + 1] & 255) << 8)) | ((bArr[i + 2] & 255) << 16)) | ((bArr[i + 3] & 255) << 24));
    }

    /**
     * Same little-endian order over eight bytes; the 255L masks widen each byte to long first so
     * shifts up to 56 neither sign-extend nor lose bits.
     */
    public static long readFixed64(int i, byte[] bArr) {
        return (bArr[i] & 255L) | ((bArr[i + 1] & 255L) << 8) | ((bArr[i + 2] & 255L) << 16) | ((bArr[i + 3] & 255L) << 24)
                | ((bArr[i + 4] & 255L) << 32) | ((bArr[i + 5] & 255L) << 40) | ((bArr[i + 6] & 255L) << 48) | ((bArr[i + 7] & 255L) << 56);
    }

    /**
     * Reads a run of repeated messages that share one tag, with the first tag already consumed by
     * the caller. After each message the next tag is peeked, and if it differs the method returns
     * the offset before that tag so the caller reads it again itself.
     */
    public static int readMessages(Codec codec, int tag, byte[] bytes, int offset, int limit, IndexedList list, ByteRange state) throws InvalidProtocol {
        Object object = codec.create();
        offset = readMessage(object, codec, bytes, offset, limit, state);
        // Each parsed message goes through codec.remove before it is exposed in state.value and
        // added to the list.
        codec.remove(object);
        state.value = object;
        list.add(object);
        while (offset < limit) {
            int readVarint32 = readVarint32(bytes, offset, state);
            if (tag != state.intValue) {
                break;
            }
            object = codec.create();
            offset = readMessage(object, codec, bytes, readVarint32, limit, state);
            codec.remove(object);
            state.value = object;
            list.add(object);
        }
        return offset;
    }

    /**
     * Decodes the length-prefixed payload as UTF-8 with the String constructor; a zero length
     * yields a literal empty string without touching the array.
     */
    public static int readString(byte[] bytes, int offset, ByteRange state) throws InvalidProtocol {
        offset = readVarint32(bytes, offset, state);
        int length = state.intValue;
        if (length < 0) {
            throw InvalidProtocol.negativeSize();
        } else if (length == 0) {
            state.value = "";
            return offset;
        } else {
            state.value = new String(bytes, offset, length, TextEncodings.UTF_8);
            return offset + length;
        }
    }

    /**
     * Same framing as readString, but the payload is handed to Utf8Utils.processor.partialState
     * for decoding.
     */
    public static int readUtf8String(byte[] bytes, int offset, ByteRange state) throws InvalidProtocol {
        offset = readVarint32(bytes, offset, state);
        int length = state.intValue;
        if (length < 0) {
            throw InvalidProtocol.negativeSize();
        } else if (length == 0) {
            state.value = "";
            return offset;
        } else {
            state.value = Utf8Utils.processor.partialState(bytes, offset, length);
            return offset + length;
        }
    }

    /**
     * Reads one field whose tag the caller has already consumed, dispatching on the low three bits
     * (the wire type). The value is stored in fields under the full tag, and the method returns
     * the offset after it.
     */
    public static int readField(int tag, byte[] bytes, int offset, int limit, UnknownFields fields, ByteRange state) throws InvalidProtocol {
        // Field number zero (tag >>> 3) is never valid.
        if (tag >>> 3 == 0) {
            throw InvalidProtocol.invalidTag();
        }
        switch (tag & 7) {
            // Wire type 0 is a varint, kept as a long.
            case 0:
                int end = readVarint64(bytes, offset, state);
                fields.addField(tag, state.longValue);
                return end;
            // Type 1 is a fixed 64-bit value, read without a bounds check against limit.
            case 1:
                fields.addField(tag, readFixed64(offset, bytes));
                return offset + 8;
            // Type 2 is length-delimited, and the payload is kept as raw bytes.
            case 2:
                int position = readVarint32(bytes, offset, state);
                int length = state.intValue;
                if (length < 0) {
                    throw InvalidProtocol.negativeSize();
                } else if (length > bytes.length - position) {
                    throw InvalidProtocol.truncatedMessage();
                } else if (length == 0) {
                    fields.addField(tag, ByteBlock.EMPTY);
                } else {
                    fields.addField(tag, ByteBlock.copyFrom(bytes, position, length));
                }
                return position + length;
            // Type 3 starts a group. Nested fields are read recursively into their own
            // UnknownFields until the matching end tag, which has the same field number with wire
            // type 4; e.g. start tag 27 (field 3, type 3) ends at 28.
            case 3:
                UnknownFields group = UnknownFields.newInstance();
                int endTag = tag & ~7 | 4;
                int groupTag = 0;
                while (offset < limit) {
                    offset = readVarint32(bytes, offset, state);
                    groupTag = state.intValue;
                    if (groupTag == endTag) {
                        break;
                    }
                    offset = readField(groupTag, bytes, offset, limit, group, state);
                }
                // Running out of input before the end tag, or overrunning limit, fails the whole
                // group.
                if (offset > limit || groupTag != endTag) {
                    throw InvalidProtocol.invalidEndTag();
                }
                fields.addField(tag, group);
                return offset;
            // Type 5 is a fixed 32-bit value.
            case 5:
                fields.addField(tag, readFixed32(offset, bytes));
                return offset + 4;
            // Type 4 (an end-group tag with no open group), 6 and 7 are rejected here.
            default:
                throw InvalidProtocol.invalidTag();
        }
    }

    /**
     * Continues a varint whose first byte, with its high bit set, has already been read; offset
     * points at the second byte. Each byte adds seven bits, lowest group first, until a byte has
     * its high bit clear; e.g. 96 01 gives 0x16 | 1<<7 = 150.
     */
    public static int readVarint32Slow(int firstByte, byte[] bytes, int offset, ByteRange state) {
        int value = firstByte & 127;
        int position = offset;
        byte b = bytes[position++];
        if (b >= 0) {
            state.intValue = value | b << 7;
            return position;
        }
        value |= (b & 127) << 7;
        b = bytes[position++];
        if (b >= 0) {
            state.intValue = value | b << 14;
            return position;
        }
        value |= (b & 127) << 14;
        b = bytes[position++];
        if (b >= 0) {
            state.intValue = value | b << 21;
            return position;
        }
        value |= (b & 127) << 21;
        b = bytes[position++];
        if (b >= 0) {
            state.intValue = value | b << 28;
            return position;
        }
        // After five bytes all 32 bits are filled; the top three bits of this group fall off the
        // int.
        value |= (b & 127) << 28;
        // the remaining bytes of a longer varint are skipped
        while (bytes[position++] < 0) {
        }
        state.intValue = value;
        return position;
    }

    /**
     * Fast path for one-byte varints (0 to 127); any byte with its high bit set goes to
     * readVarint32Slow.
     */
    public static int readVarint32(byte[] bytes, int offset, ByteRange state) {
        int next = offset + 1;
        int value = bytes[offset];
        if (value >= 0) {
            state.intValue = value;
            return next;
        }
        return readVarint32Slow(value, bytes, next, state);
    }

    /**
     * Reads repeated int32 values that each carry their own tag, using the same peek-and-stop rule
     * as readMessages. The list must be a PackedIntList, or the cast fails.
     */
    public static int readPackedInt32(int tag, byte[] bytes, int offset, int limit, IndexedList indexedList, ByteRange state) {
        PackedIntList list = (PackedIntList) indexedList;
        offset = readVarint32(bytes, offset, state);
        list.add(state.intValue);
        while (offset < limit) {
            int readVarint32 = readVarint32(bytes, offset, state);
            if (tag != state.intValue) {
                break;
            }
            offset = readVarint32(bytes, readVarint32, state);
            list.add(state.intValue);
        }
        return offset;
    }

    /**
     * 64-bit counterpart of readVarint32 with the continuation loop inline. It stops only at a
     * byte with its high bit clear; e.g. AC 02 gives 0x2C | 2<<7 = 300.
     */
    public static int readVarint64(byte[] bytes, int offset, ByteRange state) {
        int position = offset + 1;
        long first = bytes[offset];
        if (first >= 0L) {
            state.longValue = first;
            return position;
        }
        byte b = bytes[position++];
        long value = first & 127L | (long) (b & 127) << 7;
        int shift = 7;
        while (b < 0) {
            b = bytes[position++];
            shift += 7;
            value |= (long) (b & 127) << shift;
        }
        state.longValue = value;
        return position;
    }

    /**
     * Reads a length prefix, then lets the codec fill obj from exactly the bytes in [start, end),
     * so a nested message cannot read past its own length. Returns end.
     */
    public static int readMessage(Object obj, Codec codec, byte[] bytes, int offset, int limit, ByteRange state) throws InvalidProtocol {
        int start = offset + 1;
        int length = bytes[offset];
        // A negative first byte means the length varint continues past one byte.
        if (length < 0) {
            start = readVarint32Slow(length, bytes, start, state);
            length = state.intValue;
        }
        // The length must fit within limit, the end of the enclosing message, not only within the
        // array.
        if (length < 0 || length > limit - start) {
            throw InvalidProtocol.truncatedMessage();
        }
        int end = start + length;
        codec.update(obj, bytes, start, end, state);
        state.value = obj;
        return end;
    }
}
