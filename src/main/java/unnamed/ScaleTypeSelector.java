package unnamed;

/**
 * View to select a scale type.
 */
public final class ScaleTypeSelector extends SettingsOptionItem {
    /**
     * Create a new selector.
     */
    public ScaleTypeSelector(BaseActivity context, ValueListener valueListener, int m) {
        super(context, valueListener);
        mode = m;
    }

    public final int mode;

    @Override
    public Integer getValue() {
        switch (mode) {
            case 2:
                return null;
            default:
                return super.getValue();
        }
    }

    @Override
    public String[] getOptions() {
        switch (mode) {
            case 0:
                String[] result = ItemInfo.displayNamesOf(ItemInfo.sortedInternalNames);
                return result;
            case 1:
                String[] scaleTypes = ItemInfo.displayNamesOf(
                        "aoelian",
                        "bluesMajor",
                        "bluesMinor",
                        "BluesPentatonic",
                        "dorian",
                        "harmonicMinor",
                        "major",
                        "majorPentatonic",
                        "melodicMinorAsc",
                        "minorPentatonic",
                        "mixolydian",
                        "NaturalMinor");
                return scaleTypes;
            default:
                return super.getOptions();
        }
    }
}
