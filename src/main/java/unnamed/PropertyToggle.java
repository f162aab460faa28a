package unnamed;

import de.bravitro.droid.R;

/**
 * A switch row over a boolean property (ValueProperty: get gives the Boolean, set stores it); the
 * circle of fifths' practice mode is one (AppUtils).
 */
public final class PropertyToggle extends ToggleSetting {

    public final ValueProperty property;

    public PropertyToggle(BaseActivity activity, ValueProperty property) {
        super(activity, 51332, activity.getString(R.string.tool_practice_title), "");
        this.property = property;
    }

    @Override
    public boolean getDefaultChecked() {
        return Boolean.TRUE.equals(property.get());
    }

    @Override
    public void onToggled(boolean checked) {
        property.set(checked);
    }
}
