/*
 * Escapes code points inside a fixed range as decimal character references and declines all
 * others.
 */
package unnamed;

import java.io.IOException;
import java.io.StringWriter;

/**
 * Writes code points as decimal entities, e.g. 233 as &#233;.
 */
public final class IntRangeEscaper extends CodePointWriter {
    public final IntRange range;
    public final boolean inclusive;

    public IntRangeEscaper(int start, int end) {
        Integer startValue = start;
        Integer endValue = end;
        this.range = new IntRange(startValue, endValue);
        this.inclusive = true;
    }

    @Override
    public final boolean acceptCodePoint(int codePoint, StringWriter out) throws IOException {
        // Boxing lets the bounds be compared through compareTo, so the test is lower <= codePoint
        // <= upper, with both ends included.
        Comparable currentCodePoint = codePoint;
        IntRange range = this.range;
        boolean inRange = currentCodePoint.compareTo(range.lower) > -1 && currentCodePoint.compareTo(range.upper) < 1;
        // inclusive is always true here, so only code points in the range are written; false tells
        // the caller the code point was not handled.
        if (this.inclusive != inRange) {
            return false;
        } else {
            out.write("&#");
            out.write(Integer.toString(codePoint, 10));
            // 59 is the character ';', which closes the reference.
            out.write(59);
            return true;
        }
    }
}
