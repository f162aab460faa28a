/*
 * Compares two values by calling equals on the first, so the first must not be null; one shared
 * INSTANCE exists.
 */
package unnamed;

import java.io.Serializable;

public final class EqualsEquivalence extends EqualityComparator implements Serializable {
    public static final EqualsEquivalence INSTANCE;

    public EqualsEquivalence() {
        super(0);
    }

    @Override
    public final boolean compareValues(Object a, Object b) {
        return a.equals(b);
    }

    static {
        INSTANCE = new EqualsEquivalence();
    }
}
