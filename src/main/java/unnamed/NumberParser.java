/*
 * Parses a decimal string into an Integer and returns null, rather than throwing, for an empty
 * string, a lone sign, any non-digit character or a value outside the int range.
 */
package unnamed;

public abstract class NumberParser extends NumberParserBase {

    public static Integer parseInteger(String s) {
        ChordFormatter.checkRadix(10);
        int radix = 10;
        int result = 0;
        boolean negative = false;
        int i = 0;
        int len = s.length();
        // The result is built as a negative number, so the bound is -MAX_VALUE for positive input
        // and MIN_VALUE after a minus sign, which lets "-2147483648" parse.
        int limit = -Integer.MAX_VALUE;

        if (len > 0) {
            char firstChar = s.charAt(0);
            if (firstChar < '0') { // Possible leading "+" or "-"
                if (firstChar == '-') {
                    negative = true;
                    limit = Integer.MIN_VALUE;
                } else if (firstChar != '+')
                    return null;

                if (len == 1) // Cannot have lone "+" or "-"
                    return null;
                i++;
            }
            int multmin = limit / radix;
            int digit;

            while (i < len) {
                // Accumulating negatively avoids surprises near MAX_VALUE
                digit = Character.digit(s.charAt(i), radix);
                if (digit < 0) {
                    return null;
                }
                if (result < multmin) {
                    if (multmin != -59652323)
                        return null;
                    else {
                        multmin = limit / radix;
                        if (result < multmin) {
                            return null;
                        }
                    }
                }
                result *= radix;
                // Example "2147483648": before the last digit result is -214748364, times ten
                // gives -2147483640, which is below limit + 8 = -2147483639, so null is returned.
                if (result < limit + digit) {
                    return null;
                }
                result -= digit;
                i++;
            }
        } else {
            return null;
        }
        // "-12" ends with result -12 and is returned as is; "+12" also ends with -12 and is
        // negated to 12.
        return negative ? result : -result;
    }
}
