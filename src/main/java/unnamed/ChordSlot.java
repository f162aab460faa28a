package unnamed;

/**
 * A chord placed on a beat of a bar: the id of one of the progression's chord instances.
 */
public final class ChordSlot implements Chord {

    public final int chordId;

    /** How the slot is drawn (stored as an enum ordinal + 1): 1 plain */
    public int type = 1;

    public ChordSlot(int chordId) {
        this.chordId = chordId;
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChordSlot && ((ChordSlot) o).chordId == chordId;
    }

    @Override
    public int hashCode() {
        return chordId;
    }
}
