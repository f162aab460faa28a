package unnamed;

import de.ralribex.chords.practice.model.MultiNote;
import de.ralribex.chords.practice.model.PracticeModelType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Makes practice exercises: an empty one of a kind, or one that plays a fretboard pattern.
 */
public abstract class PracticeModelFactory {

    /** An empty exercise of the kind; the caller's variable decides the class it expects. */
    @SuppressWarnings("unchecked")
    public static <T extends PracticeModel> T create(PracticeModelType type) {
        PracticeModel model = type == PracticeModelType.TabModel ? new PracticeTabModel() : new MultiNotePracticeModel();
        model.practiceModelType = type == null ? PracticeModelType.MultiNote : type;
        model.tuning = AppContext.getInstance().getTuning();
        return (T) model;
    }

    /**
     * An exercise that plays each position of the pattern once, as quarter notes from the lowest
     * pitch to the highest, on the current tuning. With a root (a note 0 to 11) the run starts at
     * the pattern's lowest root note and ends at its highest one, if the pattern holds the root.
     */
    public static MultiNotePracticeModel fromFretboardPattern(FingeringTable pattern, Integer root) {
        final Tuning tuning = AppContext.getInstance().getTuning();
        MultiNotePracticeModel model = create(PracticeModelType.MultiNote);
        model.tuning = tuning;
        List<int[]> positions = new ArrayList<>();
        for (int string = 0; string < pattern.getRows(); string++) {
            for (int pos = 0; pos < pattern.getWidth(); pos++) {
                if (pattern.isSet(string, pos)) {
                    int fret = pattern.offset + pos;
                    positions.add(new int[] {string, fret, tuning.getPitch(string, fret)});
                }
            }
        }
        // by pitch; the same pitch on two strings is played on the lower string first
        Collections.sort(positions, (a, b) -> a[2] != b[2] ? Integer.compare(a[2], b[2]) : Integer.compare(a[0], b[0]));
        int first = 0;
        int last = positions.size() - 1;
        if (root != null) {
            int firstRoot = -1;
            int lastRoot = -1;
            for (int i = 0; i < positions.size(); i++) {
                int pitch = positions.get(i)[2];
                if (pitch >= 0 && pitch % 12 == root % 12) {
                    if (firstRoot < 0) {
                        firstRoot = i;
                    }
                    lastRoot = i;
                }
            }
            if (firstRoot >= 0) {
                first = firstRoot;
                last = lastRoot;
            }
        }
        List<MultiNote> notes = new ArrayList<>();
        int strings = Math.max(pattern.getRows(), tuning.strings.length);
        for (int i = first; i <= last; i++) {
            int[] grips = new int[strings];
            java.util.Arrays.fill(grips, -1);
            grips[positions.get(i)[0]] = positions.get(i)[1];
            notes.add(new MultiNote(grips, NoteValue.QuarterNote));
        }
        model.multiNotes = notes;
        return model;
    }
}
