package unnamed;

/**
 * What the drum-kit editor compares a newly set kit with: the kit it last started editing. A
 * different kit starts the history over.
 */
public final class EditHistory {
    /** how many edits the history may hold */
    public final int capacity;
    /** the kit the history belongs to; hasSnapshot says whether it was taken from a real kit */
    public Object snapshot;
    public boolean hasSnapshot;

    public EditHistory(int capacity) {
        this.capacity = capacity;
    }

    /** Forgets the kit the history belonged to. */
    public void reset() {
        snapshot = null;
        hasSnapshot = false;
    }
}
