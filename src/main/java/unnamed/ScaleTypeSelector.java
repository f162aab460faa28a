/*
 * Option item for scale types whose behaviour depends on mode. Mode 0 lists every sorted type
 * name, mode 1 lists a fixed set of twelve, and other modes use the superclass options. Mode 2
 * also reports no current value.
 */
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

    /** Without a listener (the scale viewer's type menu) a pick selects that type on the current root. */
    @Override
    public void setValue(int index) {
        if (data == null) {
            // When data is set, nothing happens here. Otherwise the picked label is normalized
            // back to a type name and combined with the current scale's root.
            AppModels.getScale().select(new Scale(AppModels.getScale().getCurrentScale().root, TextFormatter.normalize(options[index])));
        }
    }

    @Override
    public String[] getOptions() {
        switch (mode) {
            case 0:
                return ItemInfo.displayNamesOf(ItemInfo.sortedInternalNames);
            case 1:
                // Internal names, turned into display names in this order.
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
