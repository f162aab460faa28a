package unnamed;

/**
 * Told when the notes or the chords chosen for a scale search change.
 */
public interface ScaleChangeListener {
    void onNotesChanged(int mode);

    void onChordsChanged(int mode);
}
