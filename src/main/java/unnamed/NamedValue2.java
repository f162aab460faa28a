/*
 * Base for string-backed value types: equality needs the same concrete class and equal strings, so
 * two different subclasses with one value are unequal, and toString returns the raw value.
 */
package unnamed;

import java.util.Objects;

public abstract class NamedValue2 {
    public final String value;

    public NamedValue2(String value) {
        ColorMathUtils.checkNotNull(value);
        this.value = value;
    }

    @Override
    public final boolean equals(Object o) {
        return this == o ||
                (o != null && getClass() == o.getClass() &&
                        Objects.equals(value, ((NamedValue2) o).value));
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }

    @Override
    public final String toString() {
        return value;
    }
}
