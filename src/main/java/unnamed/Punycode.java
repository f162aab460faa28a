/*
 * Punycode constants, the "xn--" prefix, bias adaptation and digit-to-character mapping, all in
 * integer arithmetic.
 */
package unnamed;

public abstract class Punycode {

    private static final int base = 36;

    private static final int tMin = 1;

    private static final int tMax = 26;

    private static final int skew = 38;

    private static final int damp = 700;

    public static final ByteSequence acePrefix = ByteSequences.fromString("xn--");

    /** Bias adaptation for the punycode encoding. */
    public static int adaptBias(int delta, int numPoints, boolean firstTime) {
        // Example: delta 100, one point, not first time: 50, then 100; that is not above 455, so
        // the result is 36 * 100 / 138 = 26.
        int delta2 = firstTime ? delta / damp : delta / 2;
        delta2 += delta2 / numPoints;
        int k = 0;
        while (delta2 > ((base - tMin) * tMax) / 2) {
            delta2 /= base - tMin;
            k += base;
        }
        return k + (((base - tMin + 1) * delta2) / (delta2 + skew));
    }

    /**
     * Digits 0 to 25 map to 'a' to 'z' and 26 to 35 map to '0' to '9', so 27 gives 49, '1'; 36 and
     * above throw.
     */
    public static int digitToChar(int digit) {
        if (digit < 26) {
            return digit + 97;
        } else if (digit < 36) {
            return digit + (48 - 26);
        } else {
            throw new IllegalStateException(("unexpected digit: " + digit).toString());
        }
    }

}
