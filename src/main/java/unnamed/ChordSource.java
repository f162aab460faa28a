package unnamed;

/**
 * What the piano below a fretboard shows: nothing, the chord's tones, or the tones of the chord
 * as it is fingered.
 */
public enum ChordSource {
    Nothing,
    Chord,
    ChordInstance
}
