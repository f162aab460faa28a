/*
 * Decides whether one of two menu entries is enabled, based on the grip selected in the activity's
 * chord collection. Both modes need a non-empty collection, a selected grip and a variation found
 * for its chord's variation name. Mode 0 then needs the grip marked and any other mode needs it
 * unmarked, so for such a grip exactly one mode is enabled.
 */
package unnamed;

public final class ToggleAction implements MenuActivator {
    public final BaseFretboardActivity owner;
    public final int mode;

    public ToggleAction(final BaseFretboardActivity activity, final int selectedIdx) {
        mode = selectedIdx;
        owner = activity;
    }

    private boolean isEnabled(BaseFretboardActivity activity) {
        switch (mode) {
            case 0:
                // The data source is cast to ChordCollection on every call, so it must be one; an
                // empty collection disables the entry before any grip is fetched.
                if (((ChordCollection) activity.getDataSource()).size() > 0) {
                    Grip grip = ((ChordCollection) activity.getDataSource()).getSelectedGrip();
                    if (grip != null && ChordVariations.getVariation(
                            grip.tuning.chord.variationName) != null && grip.marked) {
                        return true;
                    }
                }
                return false;
            default:
                if (((ChordCollection) activity.getDataSource()).size() > 0) {
                    Grip grip = ((ChordCollection) activity.getDataSource()).getSelectedGrip();
                    if (grip != null && ChordVariations.getVariation(
                            grip.tuning.chord.variationName) != null && !grip.marked) {
                        return true;
                    }
                }
                return false;
        }
    }

    @Override
    public boolean isEnabled() {
        BaseFretboardActivity activity = owner;
        return isEnabled(activity);
    }

    /** The entries always show; only their enabled state follows the grip. */
    @Override
    public Boolean isVisible() {
        return Boolean.TRUE;
    }
}
