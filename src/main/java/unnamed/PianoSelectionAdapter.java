/*
 * Connects one piano setting to the root of the active chord in mode 0, and to the root of the
 * active scale in any other mode. getValue reads the current root as an integer. setValue first
 * stores the value. Then, only when the root actually changes, it rebuilds the chord or scale with
 * the new root and refreshes the activity.
 */
package unnamed;

import de.bravitro.droid.piano.PianoActivity;
import de.bravitro.droid.piano.PianoView;

public final class PianoSelectionAdapter extends Setting {
    public final PianoActivity activity;
    public final int mode;

    public PianoSelectionAdapter(PianoActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /** The scale's root is picked as a tone (setValue), not by name. */
    @Override
    public final boolean isSelectable() {
        return mode == 0;
    }

    @Override
    public final Integer getValue() {
        switch (this.mode) {
            case 0:
                int chordFlag = PianoActivity.NONE;
                ChordVoicing voicing = this.activity.getActiveChord();

                ChordDef chord = voicing.chord;

                String baseName = chord.baseName;
                // setValue turns this index back into a name through ChordNames.ROOT_NAMES.
                int index = ChordNames.indexOfRoot(baseName);
                return Integer.valueOf(index);
            default:
                int scaleFlag = PianoActivity.NONE;
                Scale scale = this.activity.getActiveScale();

                int root = scale.root;

                return root;
        }
    }

    @Override
    public final void setValue(int value) {
        switch (this.mode) {
            case 0:
                // The superclass stores the value even when no chord is active.
                super.setValue(value);
                String[] noteNames = NoteNames.NAMES;
                int chordFlag = PianoActivity.NONE;
                PianoActivity chordActivity = this.activity;
                String rootName;
                // The value must be a valid index into ROOT_NAMES. The lookup happens before the
                // null check on the chord.
                rootName = ChordNames.ROOT_NAMES[value];
                ChordVoicing currentVoicing = chordActivity.getActiveChord();

                if (currentVoicing != null) {
                    ChordDef currentChord = currentVoicing.chord;

                    String name = currentChord.getName();

                    boolean cond;
                    // The root test compares the chord's root name exactly.
                    cond = rootName.equals(currentChord.baseName);

                    // The new chord keeps the current chord's variation and changes only the root.
                    // If the root name is the same, nothing happens.
                    if (!cond) {
                        ChordDef newChord = new ChordDef(rootName, currentChord.variation);
                        ChordVoicing newVoicing = new ChordVoicing(newChord);
                        PianoController controller = chordActivity.pianoController;

                        PianoView pianoView;
                        pianoView = (PianoView) controller.pianoView;

                        // Without a piano view the chord is not applied and an error is logged,
                        // but updateUI still runs.
                        if (pianoView != null) {
                            pianoView.setChord(newVoicing);
                        } else {
                            App.logger.error("Error setChord: pianoView is null");
                        }

                        chordActivity.updateUI();
                    }
                }

                break;
            default:
                super.setValue(value);
                int scaleFlag = PianoActivity.NONE;
                PianoActivity scaleActivity = this.activity;
                Scale currentScale = scaleActivity.getActiveScale();

                if (currentScale != null) {
                    int currentRoot = currentScale.root;

                    // On a change, the new scale keeps its type and is saved through AppModels
                    // before the controller applies it and the UI refreshes.
                    if (currentRoot != value) {
                        Scale newScale = new Scale(value, currentScale.type);

                        AppModels.getScale().saveScale(newScale);
                        PianoController scaleController = scaleActivity.pianoController;

                        scaleController.setScale(newScale);
                        scaleActivity.updateUI();
                    }

                }

                break;
        }
    }
}
