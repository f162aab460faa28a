package unnamed;

/**
 * Edits the chord columns of a chord editor view: the view hands over the chords shown and the
 * column tapped (the column after the last one adds a chord).
 */
public abstract class ChordEditor {

    public Fretboard chords;

    public abstract void editChord(int index);
}
