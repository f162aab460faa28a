package unnamed;

import de.bravitro.droid.R;

/**
 * Picks the time signature of a song (or set-list entry) from the known bar types; the choice is
 * written into the property and applied through its source.
 */
public final class TimeSignaturePicker extends NumberPreference {

    /** the TIME_SIGNATURE property being edited */
    public SheetProperty property;

    /** where the chosen value is applied */
    public PropertySource propertySource;

    public TimeSignaturePicker(BaseActivity activity) {
        super(activity, 0, R.string.itemType_time_signature, 2131820577);
    }

    @Override
    public String[] createChoices() {
        return BarTypes.getBarNames();
    }

    /** The bar type of the current value; none when it is empty or unknown. */
    @Override
    public Integer getDefaultIndex() {
        if (property == null) {
            return null;
        }
        int index = BarTypes.parseBarType(PlayerUtils.getValue(property));
        return index >= 0 ? Integer.valueOf(index) : null;
    }

    @Override
    public void onChoiceSelectedText(String selectedChoice) {
        if (property == null || propertySource == null || selectedChoice == null) {
            return;
        }
        property.setValue(selectedChoice);
        propertySource.applyProperty(property);
    }
}
