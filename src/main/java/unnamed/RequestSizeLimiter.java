/*
 * Implements IntUnaryOperator so it can be chained with other int operators. applyAsInt returns
 * its argument unchanged, and andThen and compose forward to the interface's default composition.
 */
package unnamed;

import java.util.function.IntUnaryOperator;

public final class RequestSizeLimiter implements IntUnaryOperator {

    public IntUnaryOperator andThen(IntUnaryOperator after) {
        // The resulting operator applies this one first and then after.
        return IntUnaryOperator.super.andThen(after);
    }

    @Override
    public int applyAsInt(int value) {
        if (value > Integer.MAX_VALUE) {
            throw new IllegalArgumentException(
                    String.format("Request %,d exceeds maximum %,d", value, Integer.MAX_VALUE));
        }
        return value;
    }

    public IntUnaryOperator compose(IntUnaryOperator before) {
        // The resulting operator runs before first and feeds its result into applyAsInt.
        return IntUnaryOperator.super.compose(before);
    }

}
