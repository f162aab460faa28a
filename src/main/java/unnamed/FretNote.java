package unnamed;

/**
 * One note of a tab item: where it is fretted, the position it is tied or slid to, its value,
 * the finger and the playing technique.
 */
public final class FretNote {

    public FretPosition position;

    public FretPosition tiedPosition;

    public NoteValue noteValue;

    public int finger;

    public int technique;

    public FretNote() {
    }

    /** A note fretted at the fret of the string. */
    public FretNote(int string, int fret) {
        this.position = new FretPosition(string, fret);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FretNote)) {
            return false;
        }
        FretNote other = (FretNote) o;
        return finger == other.finger && technique == other.technique && noteValue == other.noteValue
                && java.util.Objects.equals(position, other.position)
                && java.util.Objects.equals(tiedPosition, other.tiedPosition);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(position, tiedPosition, noteValue, finger, technique);
    }
}
