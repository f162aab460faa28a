package unnamed;

import de.bravitro.droid.R;

/**
 * The settings of the current screen (its help and settings page) in a dialog over the screen,
 * instead of the full settings screen.
 */
public final class SettingsScreen {

    public final BaseActivity activity;

    public SettingsScreen(BaseActivity activity) {
        this.activity = activity;
    }

    public void show() {
        int screenId = activity.getHelpId();
        // As for the full settings screen: a screen without settings only gets an info message.
        if (screenId == 59999) {
            DialogUtil.show(activity, activity.getString(2131822087), false, MessageType.Info);
            return;
        }
        SettingsGroup page = new SettingsGroup(activity, 59620, R.string.drawerSettings, 2131820577, 2131231247);
        for (Object setting : SettingsHtml.createSettingsList(activity, screenId)) {
            page.addChild((BaseSettingView) setting, false);
        }
        AppNavigator.showInstanceDialog(activity, page);
    }
}
