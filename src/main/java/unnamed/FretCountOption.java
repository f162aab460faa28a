/*
 * A settings option whose behaviour depends on a mode fixed by the chosen constructor: mode 0
 * picks a fret count from six labels, mode 1 picks a bar type from BarTypes, and mode 2 lists
 * range strings whose first two entries are replaced by resource text. getValue turns the stored
 * setting into a list index, getOptions supplies the matching labels, and setValue turns a chosen
 * index back into a stored count, in mode 0 only. Subclasses provide the storage by overriding the
 * current-value accessors.
 */
package unnamed;

public abstract class FretCountOption extends OptionItem {
    /**
     * Six entries; the last, "∞", is stored as 9 by setValue.
     */
    public static final String[] fretLabels = {"2", "3", "4", "5", "6", "∞"};
    /**
     * 0, 1 or 2, set once by the constructor; it selects the branch taken in getValue, getOptions
     * and setValue.
     */
    public final int mode;

    /** Mode 1's stored bar value; null (no selection) for an option that reads none. */
    public Integer getCurrentValue() {
        return null;
    }

    /** Mode 0 writes the chosen fret count through this; other modes never call it. */
    public void setCurrentValue(int value) {
        throw new UnsupportedOperationException("setCurrentValue: mode " + mode);
    }

    /** Mode 0's stored fret count; other modes never call it. */
    public int getCurrentSetting() {
        throw new UnsupportedOperationException("getCurrentSetting: mode " + mode);
    }

    /**
     * Mode 1: bar-type choice with fixed option id and text resources.
     */
    public FretCountOption(BaseActivity baseActivity) {
        super(baseActivity, 50510, 2131823116, 2131822823);
        this.mode = 1;
    }

    /**
     * Mode 0 with title and description resources supplied by the caller.
     */
    public FretCountOption(BaseActivity baseActivity, int optionId, int titleResId, int descriptionResId) {
        super(baseActivity, optionId, titleResId, descriptionResId);
        this.mode = 0;
    }

    /**
     * Mode 0 with a default title and description.
     */
    public FretCountOption(BaseActivity baseActivity, int optionId) {
        super(baseActivity, optionId, 2131821873, 2131821874);
        this.mode = 0;
    }

    /**
     * Mode 2 with a caller title and a fixed description.
     */
    public FretCountOption(BaseActivity baseActivity, int optionId, int titleResId) {
        super(baseActivity, optionId, titleResId, 2131822621);
        this.mode = 2;
    }

    @Override
    public Integer getValue() {
        switch (this.mode) {
            case 0:
                // settings up to 2 share the first entry, everything above 6 is the last one
                switch (getCurrentSetting()) {
                    case 0:
                    case 1:
                    case 2:
                        return 0;
                    case 3:
                        return 1;
                    case 4:
                        return 2;
                    case 5:
                        return 3;
                    case 6:
                        return 4;
                    // Example: a stored 9, which setValue writes for the last label, lands here
                    // and returns 5.
                    default:
                        return 5;
                }
            default:
                // Modes 1 and 2: return the index whose bar value equals the stored one; a stored
                // value with no match falls back to 0, and a null value returns null for no
                // selection.
                Integer currentValue=getCurrentValue();
                if (currentValue != null) {
                    for (int i = 0; i < BarTypes.barValues.length; i++) {
                        if (BarTypes.barValues[i] == currentValue) {
                            return i;
                        }
                    }
                    return 0;
                }
                return null;
        }
    }

    @Override
    public final String[] getOptions() {
        int currentMode=mode;
        if (currentMode == 0) {
            return fretLabels;
        }
        if (currentMode != 1) {
            // Any mode other than 0 and 1 builds range strings and overwrites the first two
            // entries with resource text.
            String[] intRangeStrings = StringUtils.intRangeStrings(-1, 60, 1);
            intRangeStrings[0] = context.getString(2131820752);
            intRangeStrings[1] = context.getString(2131822071);
            return intRangeStrings;
        }

        return BarTypes.getBarNames();
    }

    @Override
    public void setValue(int index) {
        if (this.mode == 0) {
            // Inverse of getValue: index 0..4 becomes 2..6 (index 3 is stored as 5) and index 5
            // becomes 9; modes 1 and 2 ignore the call.
            if (index == 5) {
                index = 9;
            } else {
                index += 2;
            }
            setCurrentValue(index);
        }
    }
}
