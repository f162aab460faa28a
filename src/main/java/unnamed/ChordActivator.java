package unnamed;

import de.bravitro.droid.chord.name.ChordNameActivity;

/**
 * Menu state of the chord-name screen's chord actions: they act on the selected chord name, so
 * they are enabled only while one is selected. Mode 1 (the choose button) shows only when the
 * screen was opened to choose a chord.
 */
public final class ChordActivator implements MenuActivator {
    public final ChordNameActivity activity;
    public final int mode;

    public ChordActivator(ChordNameActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public boolean isEnabled() {
        return activity.getSelectedChordItem() != null;
    }

    @Override
    public Boolean isVisible() {
        return mode == 1 ? Boolean.valueOf(activity.chooseChord) : Boolean.TRUE;
    }
}
