package unnamed;

/**
 * The score element type.
 */
public enum ScoreElementType {
    /**
     * A bar line.
     */
    BarLine,

    /**
     * A chord.
     */
    Chord,

    /**
     * A rest / pause.
     */
    Rest;

    /**
     * @return whether this is a chord or a rest
     */
    public final boolean isChordOrRest() {
        // Only bar lines give false.
        return this == Chord || this == Rest;
    }
}
