/*
 * Keeps an exercise's steps in the inherited multiNotes list and turns them to and from text.
 * getSerializedNotes writes the version, then for each step a '|', its frets and a ';' with the
 * value code; setMultiNotesFromString reads that back. Both the reader and mergeWith swap in a new
 * list, then call clearCaches and fire a "multiNotes" change with the old and new lists. mergeWith
 * runs the superclass check first, then the kind, emptiness and tuning rules.
 */
package unnamed;

import de.ralribex.chords.model.MergeResult;
import de.ralribex.chords.practice.model.MultiNote;
import de.ralribex.chords.practice.model.PracticeModelType;

import java.util.ArrayList;
import java.util.List;

/**
 * A practice exercise made of its own steps, for example a scale or arpeggio pattern taken to
 * practice. Stored as "v1" and one entry a step, each the frets per string (-1 not played, none
 * for a rest) and the code of its note value: "v1|0,2,-1;4|;4".
 */
public final class MultiNotePracticeModel extends PracticeModel {

    /**
     * Written as the first token, but the reader skips steps[0] without checking it.
     */
    private static final String VERSION = "v1";
    private static final char STEP_SEPARATOR = '|';
    private static final char VALUE_SEPARATOR = ';';

    public MultiNotePracticeModel() {
        practiceModelType = PracticeModelType.MultiNote;
    }

    /**
     * Appends the steps of another exercise of this kind. Exercises for another tuning or of
     * another kind are refused.
     */
    @Override
    public MergeResult mergeWith(PracticeModel source) {
        MergeResult result = super.mergeWith(source);
        if (result != MergeResult.OK) {
            return result;
        }
        if (!(source instanceof MultiNotePracticeModel)) {
            return MergeResult.DifferentTypes;
        }
        // An empty source ends the merge before any tuning is compared.
        if (source.multiNotes.isEmpty()) {
            return MergeResult.NothingToMerge;
        }
        try {
            // Tunings clash only when both are set, so a null tuning on either side is accepted.
            if (tuning != null && source.tuning != null && !tuning.equals(source.tuning)) {
                return MergeResult.DifferentTunings;
            }
            if (tuning == null) {
                Tuning oldTuning = tuning;
                tuning = source.tuning;
                firePropertyChange("tuning", oldTuning, tuning);
            }
            List<MultiNote> oldNotes = multiNotes;
            // A copy is built so oldNotes still holds the earlier steps when the change event
            // fires.
            List<MultiNote> merged = new ArrayList<>(multiNotes);
            merged.addAll(source.multiNotes);
            multiNotes = merged;
            clearCaches();
            firePropertyChange("multiNotes", oldNotes, merged);
            return MergeResult.OK;
        } catch (RuntimeException e) {
            AppLog.getLogger().error(e, "Error mergeWith: " + e.getMessage());
            return MergeResult.Error;
        }
    }

    @Override
    public String getSerializedNotes() {
        StringBuilder sb = new StringBuilder(VERSION);
        for (MultiNote note : multiNotes) {
            sb.append(STEP_SEPARATOR);
            // Grips {0,2,-1} with value code 4 give "|0,2,-1;4". Null grips (a rest) give "|;4".
            int[] grips = note.getGrips();
            if (grips != null) {
                for (int i = 0; i < grips.length; i++) {
                    if (i > 0) {
                        sb.append(',');
                    }
                    sb.append(grips[i]);
                }
            }
            sb.append(VALUE_SEPARATOR);
            if (note.getNoteValue() != null) {
                sb.append(note.getNoteValue().code);
            }
        }
        return sb.toString();
    }

    /** Blank text gives no steps; steps that cannot be read are left out. */
    @Override
    public void setMultiNotesFromString(String serialized) {
        List<MultiNote> notes = new ArrayList<>();
        if (serialized != null && !serialized.trim().isEmpty()) {
            // The quote is needed because '|' alone is regex alternation. The limit -1 keeps
            // trailing empty entries. For example, "v1|0,2,-1;4|;4" becomes ["v1", "0,2,-1;4",
            // ";4"].
            String[] steps = serialized.split(java.util.regex.Pattern.quote(String.valueOf(STEP_SEPARATOR)), -1);
            // steps[0] is the version
            for (int s = 1; s < steps.length; s++) {
                String step = steps[s];
                int split = step.indexOf(VALUE_SEPARATOR);
                if (split < 0) {
                    AppLog.getLogger().warn("Unreadable practice step: " + step);
                    continue;
                }
                try {
                    String fretText = step.substring(0, split);
                    int[] grips = null;
                    // Empty fret text leaves grips null, matching how the writer stores a rest.
                    if (!fretText.isEmpty()) {
                        String[] frets = fretText.split(",");
                        grips = new int[frets.length];
                        for (int i = 0; i < frets.length; i++) {
                            grips[i] = Integer.parseInt(frets[i].trim());
                        }
                    }
                    notes.add(new MultiNote(grips, NoteValue.parse(step.substring(split + 1))));
                } catch (NumberFormatException e) {
                    AppLog.getLogger().warn("Unreadable practice step: " + step);
                }
            }
        }
        // Blank or null input still replaces the steps with an empty list and fires the event.
        List<MultiNote> oldNotes = multiNotes;
        multiNotes = notes;
        clearCaches();
        firePropertyChange("multiNotes", oldNotes, notes);
    }

    @Override
    public String toString() {
        return "MultiNotePracticeModel{name=" + name + ", steps=" + multiNotes.size() + '}';
    }
}
