/*
 * Value pair of two Positions, equal and hashed by both ends and printed as "first-second". EMPTY
 * uses one Position of three -1 values for both ends.
 */
package unnamed;

import java.util.Objects;

public final class RangePair {

    public static final RangePair EMPTY;

    static {
        Position none = new Position(-1, -1, -1);
        EMPTY = new RangePair(none, none);
    }

    public final Position first;

    public final Position second;

    public RangePair(Position first, Position second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        RangePair range = (RangePair) o;
        // Both ends must be non-null; a null first here throws NullPointerException.
        return first.equals(range.first) && second.equals(range.second);
    }

    @Override
    public int hashCode() {
        return Objects.hash(first, second);
    }

    @Override
    public String toString() {
        return first + "-" + second;
    }
}
