/*
 * Copies a compound button's checked state into the owner's recursive flag on every change; the
 * listener holds no state beyond the owner reference.
 */
package unnamed;

import android.widget.CompoundButton;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final FileSearchBase owner;

    public CheckedChangeListener(FileSearchBase searchFragment) {
        this.owner = searchFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean recursive) {
        this.owner.recursive = recursive;
    }
}
