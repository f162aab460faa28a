package unnamed;

/**
 * What the arpeggio fretboard shows: every position of the chord, or one pattern at a time.
 * index is the place in the list of mode names, value what the settings store.
 */
public enum FretboardViewMode {
    All(0, 0),
    Pattern(1, 1);

    public final int index;

    public final int value;

    FretboardViewMode(int index, int value) {
        this.index = index;
        this.value = value;
    }

    /** The mode at the index in the list of mode names; All for an unknown index */
    public static FretboardViewMode fromIndex(int index) {
        for (FretboardViewMode mode : values()) {
            if (mode.index == index) {
                return mode;
            }
        }
        return All;
    }

    /** The mode stored as the value; All for an unknown value */
    public static FretboardViewMode fromValue(int value) {
        for (FretboardViewMode mode : values()) {
            if (mode.value == value) {
                return mode;
            }
        }
        return All;
    }
}
