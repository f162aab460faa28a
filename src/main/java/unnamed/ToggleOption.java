/*
 * A checkable item that drives one of two exclusive flags in AppModels.getChordPad(): mode 0 uses
 * firstFlag and any other mode uses secondFlag. Checking one flag clears the other, then the
 * settings notify listeners and updateUI is called on the owning fragment's host. getIndex returns
 * the drawable for the mode.
 */
package unnamed;

import de.bravitro.droid.R;

public final class ToggleOption implements IndexedItem {
    public final int mode;
    public final ChordPadFragment owner;

    public ToggleOption(ChordPadFragment chordPadFragment, int mode) {
        this.mode = mode;
        this.owner = chordPadFragment;
    }

    @Override
    public final boolean isChecked() {
        switch (this.mode) {
            case 0:
                return AppModels.getChordPad().firstFlag;
            default:
                return AppModels.getChordPad().secondFlag;
        }
    }

    @Override
    public final void setChecked(boolean checked) {
        int i = this.mode;
        FragmentBase fragmentBase = this.owner;
        switch (i) {
            case 0:
                ChordPadSettings alignSettings = AppModels.getChordPad();
                alignSettings.firstFlag = checked;
                // Unchecking leaves the other flag alone, so through this path both flags can be
                // off but never both on.
                if (checked) {
                    alignSettings.secondFlag = false;
                }
                alignSettings.notifyChanged(null);
                fragmentBase.host.updateUI();
                return;
            default:
                ChordPadSettings resizeSettings = AppModels.getChordPad();
                resizeSettings.secondFlag = checked;
                if (checked) {
                    resizeSettings.firstFlag = false;
                }
                resizeSettings.notifyChanged(null);
                fragmentBase.host.updateUI();
                return;
        }
    }

    @Override
    public final int getIndex() {
        switch (this.mode) {
            case 0:
                return R.drawable.ic_vector_align_center;
            default:
                return R.drawable.ic_vector_resize;
        }
    }
}
