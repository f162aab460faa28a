package unnamed;

/**
 * A pair (2-tuple).
 *
 */
public final class IntPair2 {

    /** The first. */
    public final int first;

    /** The second. */
    public final int second;

    /**
     * Constructs a {@link IntPair2} with first and second values.
     *
     * @param first the first value
     * @param second the second value
     */
    public IntPair2(int first, int second) {
        // Both values are final, so a pair never changes after construction.
        this.first = first;
        this.second = second;
    }
}
