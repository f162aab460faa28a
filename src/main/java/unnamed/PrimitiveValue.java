/*
 * Wraps a single JSON primitive, a Boolean, Number or String, and converts it on demand. Numeric
 * getters read a Number directly and otherwise parse the string form, while getAsNumber wraps a
 * string in a LazyNumber. Equality depends on the number type: integral values compare as longs or
 * BigIntegers, two BigDecimals compare with compareTo, other number pairs compare as doubles, and
 * non-numbers use their own equals.
 */
package unnamed;

import java.util.Objects;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;

public final class PrimitiveValue extends JsonElement {
    public final Serializable value;

    public PrimitiveValue(Boolean bool) {
        // Each constructor rejects null, so objects built through these constructors hold a
        // non-null value.
        Objects.requireNonNull(bool);
        this.value = bool;
    }

    public PrimitiveValue(Number number) {
        Objects.requireNonNull(number);
        this.value = number;
    }

    public PrimitiveValue(String str) {
        Objects.requireNonNull(str);
        this.value = str;
    }

    /**
     * Integral means BigInteger, Long, Integer, Short or Byte; a numeric string, or a BigDecimal
     * holding a whole number, is not integral.
     */
    public static boolean isIntegral(PrimitiveValue primitiveValue) {
        Serializable serializable = primitiveValue.value;
        if (serializable instanceof Number) {
            Number number = (Number) serializable;
            if ((number instanceof BigInteger) || (number instanceof Long) || (number instanceof Integer) || (number instanceof Short) || (number instanceof Byte)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final double getAsDouble() {
        if (this.value instanceof Number) {
            return getAsNumber().doubleValue();
        }
        // A Boolean reaches the parse through its string form, so true becomes "true" and
        // Double.parseDouble throws NumberFormatException.
        return Double.parseDouble(getAsString());
    }

    @Override
    public final int getAsInt() {
        if (this.value instanceof Number) {
            return getAsNumber().intValue();
        }
        return Integer.parseInt(getAsString());
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses exact class equality, so only another PrimitiveValue can be equal.
        if (obj != null && PrimitiveValue.class == obj.getClass()) {
            PrimitiveValue primitiveValue = (PrimitiveValue) obj;
            Serializable serializable = primitiveValue.value;
            Serializable serializable2 = this.value;
            if (serializable2 == null) {
                return serializable == null;
            } else if (isIntegral(this) && isIntegral(primitiveValue)) {
                // Example: Integer 5 and Long 5L compare equal as longs; a BigInteger on either
                // side switches to BigInteger comparison.
                if (!(serializable2 instanceof BigInteger) && !(serializable instanceof BigInteger)) {
                    return getAsNumber().longValue() == primitiveValue.getAsNumber().longValue();
                }
                return getAsBigInteger().equals(primitiveValue.getAsBigInteger());
            } else if ((serializable2 instanceof Number) && (serializable instanceof Number)) {
                // Two BigDecimals compare by value, so 1.0 and 1.00 are equal, although
                // BigDecimal.equals would say otherwise.
                if ((serializable2 instanceof BigDecimal) && (serializable instanceof BigDecimal)) {
                    Serializable serializable3 = this.value;
                    BigDecimal bigDecimal = serializable3 instanceof BigDecimal ? (BigDecimal) serializable3 : NumberChecks.parseBigDecimal(getAsString());
                    Serializable serializable4 = primitiveValue.value;
                    return bigDecimal.compareTo(serializable4 instanceof BigDecimal ? (BigDecimal) serializable4 : NumberChecks.parseBigDecimal(primitiveValue.getAsString())) == 0;
                }
                // Other number pairs compare as doubles, so Integer 1 and Double 1.0 are equal,
                // and NaN counts as equal to NaN.
                double asDouble = getAsDouble();
                double asDouble2 = primitiveValue.getAsDouble();
                if (asDouble != asDouble2) {
                    return Double.isNaN(asDouble) && Double.isNaN(asDouble2);
                }
                return true;
            } else {
                // Reached when at least one side is not a number, so the string "1" never equals
                // the number 1.
                return serializable2.equals(serializable);
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long j;
        Serializable serializable = this.value;
        if (serializable == null) {
            return 31;
        }
        // Integral values hash from their long value and other numbers from their double bits; for
        // example, Integer 7 and Long 7L both hash to 7.
        if (isIntegral(this)) {
            j = getAsNumber().longValue();
        } else if (!(serializable instanceof Number)) {
            return serializable.hashCode();
        } else {
            j = Double.doubleToLongBits(getAsNumber().doubleValue());
        }
        return (int) (j ^ (j >>> 32));
    }

    @Override
    public final String getAsString() {
        Serializable serializable = this.value;
        if (serializable instanceof Number) {
            return getAsNumber().toString();
        }
        if (serializable instanceof Boolean) {
            return ((Boolean) serializable).toString();
        }
        if (serializable instanceof String) {
            return (String) serializable;
        }
        throw new AssertionError("Unexpected value type: " + serializable.getClass());
    }

    public final BigInteger getAsBigInteger() {
        Serializable serializable = this.value;
        if (serializable instanceof BigInteger) {
            return (BigInteger) serializable;
        }
        if (isIntegral(this)) {
            return BigInteger.valueOf(getAsNumber().longValue());
        }
        String string = getAsString();
        // Non-integral numbers and strings are turned into a string, passed to
        // NumberChecks.checkNumberString, and then parsed as a BigInteger.
        NumberChecks.checkNumberString(string);
        return new BigInteger(string);
    }

    public final boolean getAsBoolean() {
        Serializable serializable = this.value;
        if (serializable instanceof Boolean) {
            return ((Boolean) serializable).booleanValue();
        }
        // Any string other than a case-insensitive "true" gives false, and a number is turned into
        // a string first, so 1 gives false.
        return Boolean.parseBoolean(getAsString());
    }

    public final Number getAsNumber() {
        Serializable serializable = this.value;
        if (serializable instanceof Number) {
            return (Number) serializable;
        }
        if (serializable instanceof String) {
            return new LazyNumber((String) serializable);
        }
        SwitchDelegate.throwUnsupported("Primitive is neither a number nor a string");
        return null;
    }
}
