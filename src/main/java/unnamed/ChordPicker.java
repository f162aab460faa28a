package unnamed;

import java.util.List;

/**
 * Told what the user picked in a chord chooser. A picker that does not handle a kind of answer
 * leaves it unhandled.
 */
public interface ChordPicker {

    /** A grip was picked for the given position */
    default void onChordChosen(int position, ChordInstance chord) {
    }

    /** A chord (without grip) was picked for the given position */
    default void onChordDefChosen(ChordDef chordDef, int position) {
    }

    /** The chooser was left without a choice */
    default void onNoChordChosen() {
    }

    /** A list of chords (e.g. a progression) was picked for the given position */
    default void showChordList(String name, List<ChordInstance> chords, int position) {
    }
}
