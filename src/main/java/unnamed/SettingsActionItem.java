package unnamed;

import de.bravitro.droid.R;
import de.bravitro.droid.settings.InstrumentActivity;

/**
 * A row of a settings section that opens a settings screen of its own and shows what is set
 * there. Kind 1 (the instrument section): the current instrument, opening the instrument screen.
 */
public final class SettingsActionItem extends CollapsibleHtmlItem {

    public final int kind;

    public SettingsActionItem(BaseActivity activity, int kind) {
        super(activity, 50251, R.string.instrument, 2131820577);
        this.kind = kind;
        prepare();
    }

    /** Kind 1: the current instrument's name. */
    @Override
    public String getTitleText() {
        return kind == 1 ? AppContext.getInstrument().getDisplayName() : null;
    }

    @Override
    public void onActionClick() {
        if (kind == 1) {
            AppNavigator.startActivitySafely(context, InstrumentActivity.class, null);
        } else {
            App.logger.warn("SettingsActionItem: the screen of kind " + kind + " is not known");
        }
    }
}
