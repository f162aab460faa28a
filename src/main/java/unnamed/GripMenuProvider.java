package unnamed;

import de.bravitro.droid.pattern.PatternActivity;

/**
 * Enables the chord list entries of the pattern screen's menu (kind 3) while the screen's chord
 * list has its adapter.
 */
public final class GripMenuProvider implements MenuActivator {

    public final PatternActivity activity;
    public final int kind;

    public GripMenuProvider(PatternActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean isEnabled() {
        return activity.gripListView != null && activity.gripListView.fretboardAdapter != null;
    }

    @Override
    public Boolean isVisible() {
        return Boolean.TRUE;
    }
}
