package unnamed;

/**
 * A place tapped on the fretboard in a quiz, with the label and text shown on it.
 */
public final class AnsweredPosition {

    public final int string;

    public final int fret;

    /** Interval or degree label, e.g. "P1", drawn on the position */
    public String label;

    public AnsweredPosition(int string, int fret) {
        this.string = string;
        this.fret = fret;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AnsweredPosition)) {
            return false;
        }
        AnsweredPosition other = (AnsweredPosition) o;
        return string == other.string && fret == other.fret;
    }

    @Override
    public int hashCode() {
        return string * 31 + fret;
    }
}
