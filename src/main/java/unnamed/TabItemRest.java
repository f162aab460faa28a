/*
 * Tab item for a rest, holding a note value that defaults to a quarter note when first read.
 */
package unnamed;

/**
 * Represents the rest for a sound
 */
public final class TabItemRest
        extends TabItemBase {

    public NoteValue noteValue;

    /**
     * @param noteValue the note value
     */
    public TabItemRest(NoteValue noteValue) {
        super(RepeatType.Rest);
        this.noteValue = noteValue;
    }

    @Override
    public final NoteValue getExtra() {
        // a missing note value defaults to a quarter note
        if (noteValue == null) {
            // The default is stored in the field, so after one call equals, hashCode and toString
            // see QuarterNote instead of null.
            noteValue = NoteValue.QuarterNote;
        }
        return noteValue;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof TabItemRest)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        TabItemRest that = (TabItemRest) o;
        // Note values are compared by reference, so a null value equals only another null.
        return noteValue == that.noteValue;
    }

    @Override
    public final int hashCode() {

        // The parent hash is scaled by 31 and a null note value adds 0.
        int hash = super.hashCode() * 31;
        if (noteValue != null) {
            hash += noteValue.hashCode();
        }
        return hash;
    }

    @Override
    public final String toString() {
        return "TabItemRest{" +
                "noteValue=" + noteValue +
                '}';
    }

    @Override
    public final String getTitle() {
        // getExtra is used so a missing value becomes the quarter note's code, as in
        // "<type>;;<code>".
        return getTypeName() + ";;" + getExtra().code;
    }
}
