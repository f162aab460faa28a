package unnamed;

/**
 * Checks on note numbers (MIDI numbering, 0 to 127) before they are used, e.g. as piano keys.
 */
public final class Notes {

    public static final int LOWEST = 0;
    public static final int HIGHEST = 127;

    private Notes() {
    }

    /** Throws for a number outside the MIDI note range. */
    public static void checkNote(int note) {
        if (note < LOWEST || note > HIGHEST) {
            throw new IllegalArgumentException("Note out of range: " + note);
        }
    }
}
