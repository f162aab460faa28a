package unnamed;

/**
 * Gives the chord instance for a chord name, made once per name and kept for later calls.
 */
public interface ChordInstanceProvider {

    ChordInstance getCachedLoader(String chordName);
}
