/*
 * Builds float values from a mantissa and an exponent, returning NaN wherever a result cannot be
 * produced with confidence. toFloat handles zero and the exponent range checks, then defers to
 * scaleToFloat. scaleToFloat uses exact float arithmetic for small cases and otherwise a 64-bit
 * power-of-ten table with a high-half multiply. toFloatWithExponent scales by a power of two
 * instead.
 */
package unnamed;

public abstract class FloatConversions
{

    public static final float[] POWERS_OF_TEN = {1.0F, 10.0F, 100.0F, 1000.0F, 10000.0F, 100000.0F, 1E06F, 1E07F,
            1E08F, 1E09F, 1E10F};

    public static float toFloat(boolean isNegative, long mantissa, int base_10_exp,
    		boolean is_alt_exp, int alt_exp)
    {
        if (mantissa == 0L) {
            return isNegative ? -0.0f : 0.0f;
        }

        if (is_alt_exp) {
        	// Exponents outside -45 to 38 return NaN without any conversion being attempted.
        	if ((-45 <= alt_exp) && (alt_exp <= 38)) {
	            // only accept the result if the next larger mantissa gives the same float
	            final float roundDown = scaleToFloat(alt_exp, mantissa, isNegative);
	            final float roundUp = scaleToFloat(alt_exp, mantissa + 1, isNegative);
	            if (roundDown == roundUp) {
	                return roundDown;
	            }
        	}
        	return Float.NaN;
        }
        if ((-45 <= base_10_exp)
        		&& (base_10_exp <= 38)) {
        	return scaleToFloat(base_10_exp, mantissa, isNegative);
        }
        return Float.NaN;
    }

    public static float scaleToFloat(int scale, long mantissa, boolean isNegative)
    {
        // Fast path: a mantissa of at most 2^24 - 1 and every table power up to 1E10 are exact
        // floats, so one multiply or divide rounds only once. Example: mantissa 125 with scale -2
        // gives 125 / 100 = 1.25.
        if ((-10 <= scale) && (scale <= 10) && (Long.compareUnsigned(mantissa, 0xffffffL) <= 0)) {
            float tinyPower = mantissa;
            if (scale < 0) {
                tinyPower /= POWERS_OF_TEN[-scale];
            } else {
                tinyPower *= POWERS_OF_TEN[scale];
            }
            return isNegative ? -tinyPower : tinyPower;
        }
        int indexInTable = 325 + scale;
        long baseExpPow = PowersOfTenTable.MANTISSAS_64[indexInTable];
        // 217706 / 2^16 is about 3.3219, close to log2(10), so this is floor(scale * log2 10) plus
        // a bias of 191; scale 1 gives 3 + 191 = 194.
        long exponentBaseTwo = ((scale * 217706L) >> 16) + 191L;
        int mantissaLeadingZeros = Long.numberOfLeadingZeros(mantissa);
        // upper 64 bits of the 128-bit product
        long upper = UnsignedMath.multiplyHigh(mantissa << mantissaLeadingZeros, baseExpPow);
        // The normalized product has its top bit at 63 or 62. Shifting by 38 plus that bit leaves
        // 25 bits, 24 for the float and one for rounding. The leading-zero count grows by one when
        // bit 63 was clear.
        long upperBit = upper >>> 63;
        long resultMantiss = upper >>> (int) (38L + upperBit);
        mantissaLeadingZeros += (int) (upperBit ^ 1L);
        long lowBits = upper & 0x3fffffffffL;
        // give up where the truncated product could round either way
        if (lowBits != 0x3fffffffffL) {
            // Zero low bits with kept bits ending in binary 01 is an exact tie, where rounding up
            // by (x + 1) >> 1 could differ from round-half-even, so it falls through to NaN.
            if (lowBits != 0L || (resultMantiss & 3L) != 1L) {
                long roundedMantissa = (resultMantiss + 1L) >>> 1;
                if (roundedMantissa >= 16777216L) {
                    mantissaLeadingZeros--;
                    roundedMantissa = 8388608L;
                }
                roundedMantissa &= ~0x800000L;
                long adjustedExp = exponentBaseTwo - mantissaLeadingZeros;
                // Only biased exponents 1 to 254 form normal finite floats; subnormal or
                // overflowing results give NaN.
                if (adjustedExp >= 1L && adjustedExp <= 254L) {
                    return Float.intBitsToFloat(
                            (int) (roundedMantissa | adjustedExp << 23 | (isNegative ? 2147483648L : 0L)));
                }
            }
        }
        return Float.NaN;
    }

    public static float toFloatWithExponent(boolean isNegative, long mantissa, 
    		int base_10_exp, boolean is_alt_exp, int alt_exp)
    {
        if (is_alt_exp) {
        	base_10_exp = alt_exp;
        }
        // Since + binds tighter than <<, the bits are (127 + exp) << 23, which is exactly 2^exp
        // for exponents from -126 to 127; an exponent of 3 gives 8.0.
        if ((-126 <= base_10_exp) && (base_10_exp <= 127)) {
	        // the mantissa is read as an unsigned value
	        float floatMantissa = (mantissa < 0) 
	        		? mantissa + 1.8446744E19F : mantissa;
	        // multiply by 2^base_10_exp
	        float mediaUtilityFixedFinal =
	        		Float.intBitsToFloat(127 + base_10_exp << 23) * floatMantissa;
	
	        return isNegative ? -mediaUtilityFixedFinal : mediaUtilityFixedFinal;
        }
        return Float.NaN;
    }


}
