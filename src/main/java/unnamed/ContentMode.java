/*
 * Five content modes, each tied to an int code from 0 to 4 that fromValue maps back.
 */
package unnamed;

public enum ContentMode {
    Notes(0),
    Chords(1),
    ChordsText(2),
    ChordProgression(3),
    Song(4);

    public final int value;

    ContentMode(int value) {
        this.value = value;
    }

    /**
     * An unknown code, e.g. 9, gives Notes, never null.
     */
    public static ContentMode fromValue(int value) {
        for (ContentMode mode : ContentMode.values()) {
            if (mode.value == value) {
                return mode;
            }
        }
        return Notes; // Default fallback
    }
}
