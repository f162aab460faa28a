package unnamed;

import java.io.Serializable;

/**
 * A chord progression handed between screens in an intent extra ("chordProgressionDesc"): the song
 * analyzer returns the chord words of the selected match, and the song writer and the chord
 * chooser add the named chords.
 */
public final class ChordProgressionDesc implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The progression's chord names, in order. */
    public String[] chords;
}
