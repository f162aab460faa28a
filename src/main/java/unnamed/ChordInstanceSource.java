package unnamed;

/**
 * Gives the chord instance for a chord name.
 */
public interface ChordInstanceSource {

    ChordInstance getChordInstance(String chord);
}
