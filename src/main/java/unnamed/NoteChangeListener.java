package unnamed;

/**
 * Hears that the played notes of a note input changed (by the note's index) or should be read
 * again.
 */
public interface NoteChangeListener {

    void onNotesChanged(int index);

    void refreshNotes(int index);
}
