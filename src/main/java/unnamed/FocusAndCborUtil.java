/*
 * Two groups of static helpers. The focus-search functions compare android Rect positions for the
 * directions 17, 33, 66 and 130 (View.FOCUS_LEFT, FOCUS_UP, FOCUS_RIGHT and FOCUS_DOWN). In them
 * rect1 is the source and the other rectangles are candidates, and isBetterCandidate builds on
 * isInBeam and getEdgeDistance. decodeDataItem reads one canonical CBOR item from a CborInput,
 * recursing for array elements and map entries. It calls checkMinimalEncoding to reject lengths
 * and values encoded in more bytes than needed.
 */
package unnamed;

import android.graphics.Rect;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.TreeMap;

public abstract class FocusAndCborUtil
{

    public static boolean isBetterCandidate(final int direction, final Rect rect1,
        final Rect rect2,
        final Rect rect3) {
        var isMatchGeneric = isInBeam(direction, rect1, rect2);
        var otherSuperiorMatch = isInBeam(direction, rect1, rect3);
        // rect2 can only win on beam overlap, so when rect3 is also in the beam, or rect2 is not,
        // the result is false.
        if (otherSuperiorMatch || !isMatchGeneric) {
            return false;
        }
        // rect3 does not lie in the search direction at all
        switch (direction) {
            case 17:
                if (rect1.left < rect3.right) {
                    return true;
                }
                break;
            case 33:
                if (rect1.top < rect3.bottom) {
                    return true;
                }
                break;
            case 66:
                if (rect1.right > rect3.left) {
                    return true;
                }
                break;
            case 130:
                if (rect1.bottom > rect3.top) {
                    return true;
                }
                break;
            default:
            {
                // Any other direction goes to Checks.throwIllegalArgument; if that call returns,
                // the result is false.
                Checks.throwIllegalArgument("direction must be one of "
                        + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                return false;
            }
        }
        // For left and right, an in-beam rect2 beats an out-of-beam rect3 that lies fully in the
        // search direction.
        if (direction == 17 || direction == 66) {
            return true;
        }
        // For up and down, rect2 wins only when its gap to rect1 is smaller than the distance from
        // rect1's leading edge to rect3's far edge. Example for up: rect1.top 100 and rect2.bottom
        // 80 give a gap of 20, and rect3.top 50 gives 100 - 50 = 50, so 20 < 50 and the result is
        // true.
        var edgeDistance = getEdgeDistance(direction, rect1, rect2);
        var prioritySideEdge = 0;
        var otherSideEdge = 0;
        switch (direction) {
            case 17:
                prioritySideEdge = rect1.left;
                otherSideEdge = rect3.left;
                break;
            case 33:
                prioritySideEdge = rect1.top;
                otherSideEdge = rect3.top;
                break;
            case 66:
                prioritySideEdge = rect3.right;
                otherSideEdge = rect1.right;
                break;
            case 130:
                prioritySideEdge = rect3.bottom;
                otherSideEdge = rect1.bottom;
                break;
            default:
            {
                Checks.throwIllegalArgument("direction must be one of "
                        + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                return false;
            }
        }
        // distance to the far edge of rect3
        var minEdgeDist = Math.max(1, prioritySideEdge - otherSideEdge);
        return edgeDistance < minEdgeDist;
    }

    /**
     * Inclusive overlap on the cross axis, rows for left and right and columns for up and down, so
     * rectangles that only touch at an edge count as in the beam.
     */
    public static boolean isInBeam(final int direction, final Rect rect1, final Rect rect2) {
        switch (direction) {
            case 17, 66:
                return rect2.bottom >= rect1.top && rect2.top <= rect1.bottom;
            case 33, 130:
                return rect2.right >= rect1.left && rect2.left <= rect1.right;
            default:
            {
                Checks.throwIllegalArgument("direction must be one of "
                        + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                return false;
            }
        }
    }

    /**
     * For left, this is true when rect2's left edge is strictly left of rect1's and rect2 either
     * ends before rect1's right edge or lies wholly at or left of rect1's left edge. The other
     * directions mirror this on their own edges.
     */
    public static boolean isInDirection(final int direction, final Rect rect1, final Rect rect2) {
        switch (direction) {
            case 17:
                return (rect1.right > rect2.right || rect1.left >= rect2
                        .right) 
                        && rect1.left > rect2.left;
            case 66:
                return (rect1.left < rect2.left || rect1
                        .right <= rect2.left) 
                        && rect1.right < rect2.right;
            case 33:
                return (rect1.bottom > rect2.bottom || rect1.top >= rect2
                        .bottom) 
                        && rect1.top > rect2.top;
            case 130:
                return (rect1.top < rect2.top || rect1
                        .bottom <= rect2.top) 
                        && rect1.bottom < rect2.bottom;
            default:
            {
                Checks.throwIllegalArgument("direction must be one of "
                        + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                return false;
            }
        }
    }

    /**
     * This is the gap along the direction between rect1's leading edge and rect2's nearer edge,
     * clamped to 0 when they overlap. Example for left: rect1.left 100 and rect2.right 70 give 30,
     * while rect2.right 120 gives 0.
     */
    public static int getEdgeDistance(final int direction, final Rect rect1, final Rect rect2) {
        var edge1 = 0;
        var edge2 = 0;
        switch (direction) {
            case 17:
                edge2 = rect1.left;
                edge1 = rect2.right;
                break;
            case 66:
                edge2 = rect2.left;
                edge1 = rect1.right;
                break;
            case 33:
                edge2 = rect1.top;
                edge1 = rect2.bottom;
                break;
            case 130:
                edge2 = rect2.top;
                edge1 = rect1.bottom;
                break;
            default:
            {
                Checks.throwIllegalArgument("direction must be one of "
                        + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                return 0;
            }
        }
        return Math.max(0, edge2 - edge1);
    }

    /**
     * This is the distance between centers on the cross axis, using integer halves of width or
     * height. For up or down, lefts 0 and 40 with widths of 20 give centers 10 and 50, so the
     * distance is 40.
     */
    public static int getCenterDistance(final int direction, final Rect rect1, final Rect rect2) {
        switch (direction) {
            case 33, 130:
                var coord1 = rect1.left + rect1.width() / 2;
                var coord2 = rect2.left + rect2.width() / 2;
                return Math.abs(coord1 - coord2);
            case 17, 66:
                return Math.abs(rect1.top + rect1.height() / 2 - (rect2.top + rect2
                        .height() / 2));
            default:
            {
                Checks.throwIllegalArgument("direction must be one of "
                        + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                return 0;
            }
        }
    }

    /**
     * It peeks before reading, so an empty stream gets its own error; IOExceptions and
     * RuntimeExceptions raised while decoding are wrapped in CborDecodeException.
     */
    public static final CborItem decodeDataItem(final CborInput parser) throws
      CborDecodeException {
        CborValue cborValue;
        try {
            cborValue = parser.peek();
        }
        catch (IOException e) {
            throw new CborDecodeException(e);
        }
        if (cborValue == null) {
            throw new CborDecodeException(
                "Parser being asked to parse an empty input stream");
        }
        try {
            var addInfo = cborValue.additionalInfo;
            var initialByte = cborValue.majorType;
            // majorType holds the CBOR major type in its top three bits as a signed byte: 0 and 32
            // are integers, 64 byte strings, 96 text strings, -128 arrays, -96 maps, -64 tags and
            // -32 simple values.
            switch (initialByte) {
                case 32,0:
                    {
                        var unsignedValue = parser.readInteger();
                        // Negative integers carry the argument -1 - n, which ~ recovers; -25
                        // becomes 24, which must be encoded with additional info 24 to pass the
                        // minimal-encoding check. The returned item keeps the original value.
                        var value = unsignedValue > 0L ? unsignedValue : ~unsignedValue;
                        checkMinimalEncoding(addInfo, value);
                        return new SignedLong(unsignedValue);
                    }
                case 64:
                    {
                        parser.checkMajorType((byte) 64);
                        byte[] bytes = parser.readBytes();
                        int len = bytes.length;
                        checkMinimalEncoding(addInfo, len);
                        var byteSeq = ByteSequence.copyFrom(bytes.length, bytes);
                        return new CborByteString(byteSeq);
                    }
                case 96:
                    {
                        parser.checkMajorType((byte) 96);
                        byte[] stringBytes = parser.readBytes();
                        checkMinimalEncoding(addInfo, stringBytes.length);
                        var stringValue = new String(stringBytes, StandardCharsets.UTF_8);
                        return new StringValue(stringValue);
                    }
                case -128:
                    {
                        long itemCount = parser.readArrayLength();
                        // The count is capped at 1000 before the array is allocated, so a large
                        // declared length cannot force a huge allocation.
                        if (itemCount > 1000L) {
                            throw new CborDecodeException(
                                "Parser being asked to read a large CBOR array");
                        }
                        checkMinimalEncoding(addInfo, itemCount);
                        CborItem values[] = new CborItem[(int) itemCount];
                        for (var i = 0; i < itemCount; i++) {
                            values[i] = decodeDataItem(parser);
                        }
                        var items = ItemList.copyOf(values);
                        return new CborArray(items);
                    }
                case -96:
                    {
                        var mapCount = parser.readMapLength();
                        if (mapCount > 1000L) {
                            throw new CborDecodeException(
                                "Parser being asked to read a large CBOR map");
                        }
                        checkMinimalEncoding(addInfo, mapCount);
                        var rawMapEntries = new Tracker[(int) 
                        mapCount];
                        CborItem lastKey = null;
                        for (var j = 0; j < mapCount; j++) {
                            var key = decodeDataItem(parser);
                            // Each key must compare strictly greater than the one before, so keys
                            // that are out of order or repeated are rejected while reading.
                            if (lastKey != null && key.compareTo(lastKey) <= 0) {
                                throw new ProtoException("Keys in CBOR Map not in strictly ascending natural order:\nPrevious key: "+lastKey.toString()+"\nCurrent key: "+key.toString(),6);
                            }
                            lastKey = key;
                            var value = decodeDataItem(parser);
                            rawMapEntries[j] = new Tracker(0x14,key,value,false);
                        }
                        // The TreeMap orders the entries by key and checks for a duplicate once
                        // more before they are copied into the map backing.
                        var entries = new TreeMap<CborItem,CborItem>();
                        for (var p: rawMapEntries) {
                            if (entries.containsKey((CborItem) p.first)) {
                                throw new ProtoException("Attempted to add duplicate key to canonical CBOR Map.",6);
                            }
                            entries.put((CborItem) p.first, (CborItem) p.second);
                        }
                        var map = MapBacking.copyOf(entries);
                        return new CborMap(map);
                    }
                case -64:
                    throw new CborDecodeException("Tags are currently unsupported");
                case -32:
                    // Major type 7 is decoded only as a boolean.
                    boolean booleanValue = parser.readBoolean();
                    return new CborBoolean(booleanValue);
                default:
                    // The 0 to 7 major type number is recomputed from the byte for the error
                    // message.
                    var majorType = (initialByte >> 5) & 7;
                    throw new CborDecodeException("Unidentifiable major type: "+majorType);
            }
        }
        catch (IOException | RuntimeException e) {
            throw new CborDecodeException(e);
        }
    }

    /**
     * Additional info 24, 25, 26 and 27 mean the argument follows in 1, 2, 4 or 8 bytes. A value
     * that would fit a shorter form is rejected through CborErrors.throwIntegerValue, and no other
     * additional info value is checked. Example: 200 with additional info 25 fails, since it fits
     * in one byte.
     */
    public static final void checkMinimalEncoding(
      final byte addInfo,
      final long value) throws ProtoException {
        switch(addInfo) {
            case 24 : {
                if (value < 24) {
                    CborErrors.throwIntegerValue(value," after add info could have been represented in 0 additional bytes, but used 1");
                }
                break;
            }
            case 25 : {
                if (value < 256) {
                    CborErrors.throwIntegerValue(value," after add info could have been represented in 0-1 additional bytes, but used 2");
                }
                break;
            }
            case 26 : {
                if (value < 65536) {
                    CborErrors.throwIntegerValue(value," after add info could have been represented in 0-2 additional bytes, but used 4");
                }
                break;
            }
            case 27 : {
                if (value < 4294967296L) {
                    CborErrors.throwIntegerValue(value," after add info could have been represented in 0-4 additional bytes, but used 8");
                    return;
                }
                break;
            }
        }
    }
}
