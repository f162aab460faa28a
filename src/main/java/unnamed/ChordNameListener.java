package unnamed;

/**
 * Receives the name of a chord the user entered or picked.
 */
public interface ChordNameListener {
    void onChordSelected(String chordName);
}
