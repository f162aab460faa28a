package unnamed;

/**
 * Enabled state for an action on the selected grip of a fretboard activity.
 */
public final class ToggleAction extends DataSourceBase {
    public final BaseFretboardActivity owner;
    public final int mode;

    public ToggleAction(final BaseFretboardActivity activity, final int selectedIdx) {
        mode = selectedIdx;
        owner = activity;
    }

    private boolean isEnabled(BaseFretboardActivity activity) {
        switch (mode) {
            // Mode 0 needs a marked grip; any other mode needs an unmarked one. Both need a
            // selected grip whose tuning key has a variation.
            case 0:
                if (((GripDataSource) activity.getDataSource()).size() > 0) {
                    Grip grip = ((GripDataSource) activity.getDataSource()).getSelectedGrip();
                    if (grip != null && ChordVariations.getVariation(
                            grip.tuning.chord.variationName) != null && grip.marked) {
                        return true;
                    }
                }
                return false;
            default:
                if (((GripDataSource) activity.getDataSource()).size() > 0) {
                    Grip grip = ((GripDataSource) activity.getDataSource()).getSelectedGrip();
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
}
