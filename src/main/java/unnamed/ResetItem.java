package unnamed;

import de.bravitro.droid.R;

/**
 * The row that resets every setting of the app to its default, after the user confirms
 * (ActionClickListener2 action 8 resets them and starts the intro again).
 */
public final class ResetItem extends CollapsibleHtmlItem {

    public ResetItem(BaseActivity activity) {
        super(activity, 50259, R.string.reset_settings, R.string.reset_settings_summary);
        prepare();
    }

    /** The row has no value of its own. */
    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public void onActionClick() {
        AppNavigator.showConfirm(context, R.string.reset_settings_confirm, new ActionClickListener2(8, this));
    }
}
