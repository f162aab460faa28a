package unnamed;

/**
 * A pair (2-tuple).
 *
 */
public final class ImmutableIntPair {

    /** The first. */
    public final int first;

    /** The second. */
    public final int second;

    /**
     * Constructs a {@link ImmutableIntPair} with first and second values.
     *
     * @param first the first value
     * @param second the second value
     */
    public ImmutableIntPair(int first, int second) {
        // Both values are final, so a pair never changes after construction.
        this.first = first;
        this.second = second;
    }
}
