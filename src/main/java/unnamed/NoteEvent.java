package unnamed;

/**
 * One note of a picking pattern: the step in the bar it starts on, the finger that plays it, its
 * length and the strings it may fall on. A string is counted from the treble side when negative
 * (-1 is the highest string) and from the chord's bass note when positive (1 is the string of the
 * bass note, 2 the next one up); several entries are alternatives, the first one preferred.
 *
 * The player also uses it as a timed MIDI event: a pitch switched on or off.
 */
public final class NoteEvent {

    public int position;
    public Articulation articulation;
    public NoteValue noteValue;
    public int[] strings;

    public int pitch;
    public boolean noteOn;
    /** how hard a timed MIDI note is struck, 0 to 127 */
    public int velocity;

    public NoteEvent() {
        this.strings = new int[0];
    }

    public NoteEvent(int position, Articulation articulation, NoteValue noteValue, int... strings) {
        this.position = position;
        this.articulation = articulation;
        this.noteValue = noteValue;
        this.strings = strings != null ? strings : new int[0];
    }

    public NoteEvent(int pitch, boolean noteOn) {
        this.pitch = pitch;
        this.noteOn = noteOn;
        this.strings = new int[0];
    }

    /** Whether the note sounds at the given step. */
    public boolean appliesTo(int step) {
        return position == step;
    }

    public boolean isSingleString() {
        return strings != null && strings.length == 1;
    }

    /** The preferred string, or null when the note names none. */
    public Integer getStringIndex() {
        if (strings == null || strings.length == 0) {
            return null;
        }
        return Integer.valueOf(strings[0]);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NoteEvent)) {
            return false;
        }
        NoteEvent other = (NoteEvent) o;
        return position == other.position && articulation == other.articulation && noteValue == other.noteValue
                && java.util.Arrays.equals(strings, other.strings) && pitch == other.pitch && noteOn == other.noteOn;
    }

    @Override
    public int hashCode() {
        int h = position;
        h = h * 31 + (articulation != null ? articulation.hashCode() : 0);
        h = h * 31 + (noteValue != null ? noteValue.hashCode() : 0);
        h = h * 31 + java.util.Arrays.hashCode(strings);
        return h * 31 + pitch * 2 + (noteOn ? 1 : 0);
    }
}
