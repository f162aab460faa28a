/*
 * A checkable item bound to a chord fragment. Mode 0 reads and writes the chord model's label
 * visibility, and any other mode handles fretboard visibility. setChecked writes the flag to the
 * model and then calls onSetup on the fragment. getIndex returns a fixed integer for each mode.
 */
package unnamed;

public final class ToggleSetting3 implements IndexedItem {
    public final int mode;
    public final AbstractChordFragment fragment;

    public ToggleSetting3(AbstractChordFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final boolean isChecked() {
        switch(this.mode) {
            default:
                return this.fragment.isFretboardVisible();

            case 0:
                return this.fragment.getChordModel().labelsVisible;
        }
    }

    @Override
    public final void setChecked(boolean checked) {
        switch(this.mode) {
            default:
                AbstractChordFragment chordFragment = this.fragment;
                AbstractChordModel model = (AbstractChordModel)chordFragment.getChordModel();
                model.setFretboardVisible(checked);
                // onSetup runs after the flag is stored, so it sees the new value.
                chordFragment.onSetup();
                return;

            case 0:
                AbstractChordFragment chordFragment1 = this.fragment;
                AbstractChordModel model1 = (AbstractChordModel)chordFragment1.getChordModel();
                model1.setLabelsVisible(checked);
                chordFragment1.onSetup();
                return;
        }
    }

    @Override
    public final int getIndex() {
        switch(this.mode) {
            default:
                return 2131231201;

            case 0:
                return 2131231269;
        }
    }
}
