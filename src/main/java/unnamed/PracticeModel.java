package unnamed;

import de.ralribex.chords.model.MergeResult;
import de.ralribex.chords.practice.model.MultiNote;
import de.ralribex.chords.practice.model.PracticeDirection;
import de.ralribex.chords.practice.model.PracticeModelType;
import de.ralribex.chords.practice.model.TimingModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A practice exercise: a name, a tuning, a timing and a list of steps (MultiNote, the frets
 * played on each string), played forward, backward or forward and back again. Listeners hear of
 * changes to its properties. The kinds differ in where the steps come from and how they are
 * stored (getSerializedNotes / setMultiNotesFromString).
 */
public abstract class PracticeModel implements Serializable {

    public PracticeModelType practiceModelType;
    public String name;
    public TimingModel timingModel;
    public Tuning tuning;
    public PracticeDirection direction = PracticeDirection.Forward;
    public List<MultiNote> multiNotes = new ArrayList<>();
    public transient List<PropertyChangeListener> listeners = new CopyOnWriteArrayList<>();

    /** lowest fretted position of the steps (above the open strings); null without one */
    public Integer minGrip;
    /** positions still to be played in the current beat; none while the steps are only shown */
    public Integer remainingCount;
    /** gripMatrix(), built on demand */
    public int[][] gripsCache;
    /** getNoteValues(), built on demand */
    public NoteValue[] noteValuesCache;

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        listeners = new CopyOnWriteArrayList<>();
    }

    /** Notifies the listeners; nothing happens when the value did not change. */
    public void firePropertyChange(String property, Object oldValue, Object newValue) {
        if (Objects.equals(oldValue, newValue)) {
            return;
        }
        PropertyChangeEvent event = new PropertyChangeEvent(this, property, oldValue, newValue);
        for (PropertyChangeListener listener : listeners) {
            listener.propertyChange(event);
        }
    }

    public PracticeDirection getPracticeDirection() {
        return direction;
    }

    public void setPracticeDirection(PracticeDirection practiceDirection) {
        PracticeDirection old = direction;
        direction = practiceDirection;
        noteValuesCache = null;
        firePropertyChange("practiceDirection", old, practiceDirection);
    }

    /** Gives the exercise a timing of its own when it has none. */
    public void initTimingModel() {
        if (timingModel == null) {
            timingModel = new TimingModel();
        }
    }

    /** Makes sure the timing is there before it is read or copied. */
    public void updateTimingModel() {
        initTimingModel();
    }

    /** The number of beats one run takes: forward and back again plays the ends once. */
    public int getBeatCount() {
        int size = multiNotes.size();
        if (direction == PracticeDirection.ForwardBackward && size > 1) {
            return size * 2 - 2;
        }
        return size;
    }

    /**
     * The step played at the beat of a run, by the direction: forward counts up, backward counts
     * down, forward and back again turns at the last step (4 steps: 0 1 2 3 2 1). Null when the
     * beat lies outside the run.
     */
    public MultiNote getMultiNoteAt(int beat) {
        int size = multiNotes.size();
        if (beat < 0 || beat >= getBeatCount()) {
            return null;
        }
        int index;
        if (direction == PracticeDirection.Backward) {
            index = size - 1 - beat;
        } else if (direction == PracticeDirection.ForwardBackward && beat >= size) {
            index = 2 * size - 2 - beat;
        } else {
            index = beat;
        }
        return multiNotes.get(index);
    }

    /** The length of each beat of a run, in playing order. */
    public NoteValue[] getNoteValues() {
        if (noteValuesCache == null) {
            NoteValue[] values = new NoteValue[getBeatCount()];
            for (int i = 0; i < values.length; i++) {
                values[i] = getMultiNoteAt(i).getNoteValue();
            }
            noteValuesCache = values;
        }
        return noteValuesCache;
    }

    /**
     * All positions the steps play, as [string][fret]: the index of the first step that plays
     * the position, -1 for the others. It is as wide as the highest fret played plus one; null
     * without steps. Also sets minGrip.
     */
    public int[][] gripMatrix() {
        if (gripsCache == null && !multiNotes.isEmpty()) {
            int strings = tuning != null ? tuning.strings.length : 0;
            int maxFret = 0;
            Integer lowest = null;
            for (MultiNote note : multiNotes) {
                int[] grips = note.getGrips();
                if (grips == null) {
                    continue;
                }
                strings = Math.max(strings, grips.length);
                for (int fret : grips) {
                    maxFret = Math.max(maxFret, fret);
                    if (fret > 0 && (lowest == null || fret < lowest)) {
                        lowest = fret;
                    }
                }
            }
            int[][] matrix = new int[strings][maxFret + 1];
            for (int[] row : matrix) {
                java.util.Arrays.fill(row, -1);
            }
            for (int n = 0; n < multiNotes.size(); n++) {
                int[] grips = multiNotes.get(n).getGrips();
                if (grips == null) {
                    continue;
                }
                for (int string = 0; string < grips.length; string++) {
                    int fret = grips[string];
                    if (fret >= 0 && matrix[string][fret] < 0) {
                        matrix[string][fret] = n;
                    }
                }
            }
            minGrip = lowest;
            remainingCount = 0;
            gripsCache = matrix;
        }
        return gripsCache;
    }

    /** Drops what was built from the steps, after they changed. */
    public void clearCaches() {
        minGrip = null;
        gripsCache = null;
        noteValuesCache = null;
    }

    /**
     * Checks that the other exercise can be merged into this one; the kinds add its steps.
     *
     * @return OK, or NothingToMerge for no exercise
     */
    public MergeResult mergeWith(PracticeModel source) {
        return source == null ? MergeResult.NothingToMerge : MergeResult.OK;
    }

    /** The steps in their stored form. */
    public abstract String getSerializedNotes();

    /** Reads the steps from their stored form. */
    public abstract void setMultiNotesFromString(String serialized);

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PracticeModel that = (PracticeModel) o;
        return practiceModelType == that.practiceModelType && getPracticeDirection() == that.getPracticeDirection()
                && Objects.equals(name, that.name) && Objects.equals(timingModel, that.timingModel)
                && Objects.equals(tuning, that.tuning) && Objects.equals(multiNotes, that.multiNotes);
    }

    @Override
    public int hashCode() {
        return Objects.hash(practiceModelType, getPracticeDirection(), name, timingModel, tuning, multiNotes);
    }
}
