package unnamed;

/**
 * Receives what the user picks on a {@link de.bravitro.droid.note.ToneCircleView}: a tone of the
 * outer ring, a name of the middle ring (in alternate name mode), or the clearing of the choice;
 * and gives the view the current choice to highlight.
 */
public interface ToneSelectionHandler {

    /** Whether the middle ring's names, not the tones, are picked. */
    boolean isAlternateNameMode();

    /** The chosen name as an index into the chord name list, or null. */
    Integer getSelectedNameIndex();

    /** The chosen tone, or null. */
    Integer getSelectedTone();

    /** Whether something is chosen (the centre then offers to clear it). */
    boolean hasSelection();

    void onToneSelected(int tone);

    void onNameSelected(int nameIndex);

    void onSelectionCleared();
}
