package unnamed;

import de.bravitro.droid.virtual.VirtualInstrumentActivity;

/**
 * Edits the chord columns of the virtual instrument's chord editor view: a tap on a column's name
 * opens the chord chooser for that column, a tap after the last column opens it for a new one.
 * The chosen chord replaces the column's chord, or is added after the last column.
 */
public final class PlaygroundChordEditor extends ChordEditor implements ChordPicker {

    public final VirtualInstrumentActivity activity;
    public final ChordChooser chordChooser;

    public PlaygroundChordEditor(VirtualInstrumentActivity activity) {
        this.activity = activity;
        this.chordChooser = new ChordChooser(activity, this);
    }

    @Override
    public void editChord(int index) {
        // The chooser answers with a chord and grip (not only a chord name) in the chords' tuning.
        chordChooser.startChooseForDef(chords.getTuning(), false, index, null);
    }

    @Override
    public void onChordChosen(int position, ChordInstance chord) {
        if (position >= 0 && position < chords.getNotes().size()) {
            chords.addNote(position, chord);
        } else {
            chords.hasNote(chord);
        }
        activity.updateUI();
    }
}
