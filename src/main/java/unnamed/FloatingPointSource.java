/*
 * Converts special values and parsed number literals into IEEE bit patterns returned as long.
 * Special values come straight from the Double and Float constants. Literals go through a fast
 * conversion from their parsed parts, and the full text is parsed only when that conversion yields
 * NaN.
 */
package unnamed;

// type 0 produces double bits, any other type produces float bits
public final class FloatingPointSource extends NumberSource {
    public final int flag;

    public FloatingPointSource(int type) {
        this.flag = type;
    }

    @Override
    public final long nanBits() {
        return switch (flag) {
            case 0 -> Double.doubleToRawLongBits(Double.NaN);
            // Float patterns are int values widened to long, so a pattern with the sign bit set,
            // such as negative infinity, comes back sign-extended. The low 32 bits hold the float
            // pattern.
            default -> Float.floatToRawIntBits(Float.NaN);
        };
    }

    @Override
    public final long negativeInfinityBits() {
        return switch (flag) {
            case 0 -> Double.doubleToRawLongBits(Double.NEGATIVE_INFINITY);
            default -> Float.floatToRawIntBits(Float.NEGATIVE_INFINITY);
        };
    }

    @Override
    public final long positiveInfinityBits() {
        return switch (flag) {
            case 0 -> Double.doubleToRawLongBits(Double.POSITIVE_INFINITY);
            default -> Float.floatToRawIntBits(Float.POSITIVE_INFINITY);
        };
    }

    @Override
    public final long valueOfDecimalLiteral(char[] chars, int start, int end, boolean isNegative, long sigSink, int exp, boolean isExpNegative, int mant) {
        return switch (flag) {
            case 0x0 -> {
                double result = DoubleConversions.decimalToDouble(isNegative, sigSink, exp, isExpNegative, mant);
                // A NaN from decimalToDouble sends the literal text to Double.parseDouble, and its
                // result replaces the NaN.
                if (Double.isNaN(result))
                    result = Double.parseDouble(new String(chars, start, end - start));
                yield Double.doubleToRawLongBits(result);
            }
            default -> {
                float result = FloatConversions.decimalToFloat(isNegative, sigSink, exp, isExpNegative, mant);
                if (Float.isNaN(result))
                    result = Float.parseFloat(new String(chars, start, end - start));
                yield Float.floatToRawIntBits(result);
            }
        };
    }

    @Override
    public final long valueOfHexLiteral(char[] chars, int start, int end, boolean isNegative, long sigSink, int exp, boolean isExpNegative, int mant) {
        return switch (flag) {
            case 0x0 -> {
                double result = DoubleConversions.hexToDouble(isNegative, sigSink, exp, isExpNegative, mant);
                // Double.parseDouble and Float.parseFloat also accept hexadecimal floating
                // literals, so the hex fallback uses them as well.
                if (Double.isNaN(result))
                    result = Double.parseDouble(new String(chars, start, end - start));
                yield Double.doubleToRawLongBits(result);
            }
            default -> {
                float result = FloatConversions.hexToFloat(isNegative, sigSink, exp, isExpNegative, mant);
                if (Float.isNaN(result))
                    result = Float.parseFloat(new String(chars, start, end - start));
                yield Float.floatToRawIntBits(result);
            }
        };
    }
}
