/*
 * Checked-change listener that tells its SettingsHost about any toggle; whatever the index,
 * onSettingsChanged is called, and the new checked state itself is not passed on.
 */
package unnamed;

import android.widget.CompoundButton;

public final class CheckedChangeHandler2 implements CompoundButton.OnCheckedChangeListener {
    public final int index;
    public final SettingsHost owner;

    public CheckedChangeHandler2(SettingsHost owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.index) {
            case 0:
                this.owner.onSettingsChanged();
                return;
            default:
                this.owner.onSettingsChanged();
                return;
        }
    }
}
