package unnamed;

/**
 * One beat of a bar in a chord progression; its value is the kind of beat (stored as an enum
 * ordinal + 1).
 */
public final class BeatSlot implements Chord {

    public final int value;

    /** The same kind of beat, as the drawing code reads it */
    public final int type;

    public BeatSlot(int value) {
        this.value = value;
        this.type = value;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BeatSlot && ((BeatSlot) o).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }
}
