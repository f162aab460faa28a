/*
 * Two shared comparators over Comparable values: kind 0 orders naturally and any other kind orders
 * in reverse. reverse() returns the other singleton, and toString names each.
 */
package unnamed;

import java.io.Serializable;

public final class NaturalOrdering extends Comparator2
        implements Serializable {
    public final int kind;

    public static final NaturalOrdering NATURAL = new NaturalOrdering(0);
    public static final NaturalOrdering REVERSE = new NaturalOrdering(1);

    public NaturalOrdering(int i) {
        super(0);
        this.kind = i;
    }

    @Override // unnamed.Comparator2
    public final Comparator2 reverse() {
        switch (kind) {
            case 0:
                return REVERSE;
            default:
                return NATURAL;
        }
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                Comparable comparable = (Comparable) obj;
                Comparable comparable2 = (Comparable) obj2;
                // These calls throw NullPointerException for a null argument before compareTo
                // runs.
                comparable.getClass();
                comparable2.getClass();
                return comparable.compareTo(comparable2);
            default:
                Comparable comparable3 = (Comparable) obj;
                Comparable comparable4 = (Comparable) obj2;
                comparable3.getClass();
                // Reverses by swapping the arguments, so compare(1, 2) returns 2.compareTo(1), a
                // positive value. The same reference gives 0 without calling compareTo.
                return comparable3 == comparable4 ? 0 : comparable4.compareTo(comparable3);
        }
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 0:
                return "Ordering.natural()";
            default:
                return "Ordering.natural().reverse()";
        }
    }
}
