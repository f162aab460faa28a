package unnamed;

/**
 * Length of a note or rest, and the note that counts a beat in a time signature (the 4 of 3/4).
 * The constants are ordered from the shortest to the longest; code and rank give that order (a
 * longer note has the higher number), and code is the form a tab stores. value is the note's
 * denominator, so the pattern's finest note has the highest (PickingPattern.getMaxBarType: the
 * step its notes' positions count).
 */
public enum NoteValue {
    DoubleNote(1, 32, 0.125f, "1/32"),
    SixteensNote(2, 16, 0.25f, "1/16"),
    EighthNote(3, 8, 0.5f, "1/8"),
    QuarterNote(4, 4, 1f, "1/4"),
    QuarterDotNote(5, 4, 1.5f, "1/4."),
    HalfNote(6, 2, 2f, "1/2"),
    HalfDotNote(7, 2, 3f, "1/2."),
    WholeNote(8, 1, 4f, "1/1");

    public final int code;
    public final int rank;
    public final int value;
    /** The denominator of the note: 4 for a quarter, 8 for an eighth (dotted notes keep their base note's). */
    public final int noteValue;
    /** Length in quarter notes. */
    public final float length;
    public final String label;

    NoteValue(int code, int noteValue, float length, String label) {
        this.code = code;
        this.rank = code;
        this.value = noteValue;
        this.noteValue = noteValue;
        this.length = length;
        this.label = label;
    }

    /** Length in quarter notes: a half note is 2, a dotted quarter 1.5. */
    public static float getLength(NoteValue noteValue) {
        return noteValue.length;
    }

    /** Duration in milliseconds at the given length of a quarter note. */
    public float getMillis(int millisPerQuarterNote) {
        return length * millisPerQuarterNote;
    }

    /** Reads the stored form (the code, or the constant's name); blank or unknown text gives null. */
    public static NoteValue parse(String text) {
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        String t = text.trim();
        for (NoteValue v : values()) {
            if (String.valueOf(v.code).equals(t) || v.name().equals(t)) {
                return v;
            }
        }
        return null;
    }
}
