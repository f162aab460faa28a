package unnamed;

import de.bravitro.droid.virtual.VirtualInstrumentActivity;

/**
 * Enables and shows a screen's menu group by its state (kind 4: the virtual instrument's default
 * and settings items, shown while the instrument is not being edited).
 */
public final class SubMenuActivator implements MenuActivator {

    public final VirtualInstrumentActivity activity;
    public final int kind;

    public SubMenuActivator(VirtualInstrumentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean isEnabled() {
        return !activity.inEditMode;
    }

    @Override
    public Boolean isVisible() {
        return !activity.inEditMode;
    }
}
