/*
 * Serializable, mutable integer box whose string form is just the decimal value.
 */
package unnamed;

import java.io.Serializable;

/**
 * Holds a single integer.
 */
public final class IntHolder implements Serializable {
    public int value;

    @Override
    public final String toString() {
        return String.valueOf(value);
    }
}
