/*
 * Computes the base-2 logarithm of a positive int with the rounding mode fixed to UNNECESSARY, so
 * only exact powers of two return a result; other positive values throw ArithmeticException and
 * values of zero or below go to Check.throwIllegalArgument.
 */
package unnamed;

import java.math.RoundingMode;

public abstract class IntLog2 {
    public static int log2(int x) {
        RoundingMode mode = RoundingMode.UNNECESSARY;

        if (x > 0) {
            switch (mode) {
                case UNNECESSARY:
                    // x & (x - 1) clears the lowest set bit, so it is zero only for powers of two:
                    // 8 passes, while 12 gives 1100 & 1011 = 1000 and throws.
                    if (!(x > 0 & (x & (x - 1)) == 0)) {
                        throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
                    }
                    break;
                case DOWN:
                case FLOOR:
                    break;

                case UP:
                case CEILING:
                    return 32 - Integer.numberOfLeadingZeros(x - 1);
                case HALF_DOWN:
                case HALF_UP:
                case HALF_EVEN: {
                    // -1257966797 is 0xB504F333, sqrt(2) scaled by 2^31; adds one when x lies above the midpoint
                    int leadingZeros = Integer.numberOfLeadingZeros(x);
                    return 31 - leadingZeros + (((-1257966797 >>> leadingZeros) - x) >>> 31);
                }
                default:
                    throw new AssertionError();
            }
            // The index of the highest set bit is the log: 8 has 28 leading zeros, giving 31 - 28
            // = 3.
            return 31 - Integer.numberOfLeadingZeros(x);
        }
        else {
            Check.throwIllegalArgument(ChordMerger.wrapInt(x, "x (", ") must be > 0"));
            return 0;
        }
    }
}
