package unnamed;

import android.view.View;

import de.bravitro.droid.settings.gui.SettingsGUIActivity;

/**
 * Specializes a {@link View.OnClickListener} for the settings GUI
 */
public final class SettingsClickListener implements View.OnClickListener {

    public final int action;
    public final SettingsGUIActivity activity;

    public SettingsClickListener(final SettingsGUIActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    /**
     * Action 0 (cancel) has the current settings page restore the quiz it saved, if any, and closes; 1 confirms or forwards; any
     * other value clears the search field and shows the keyboard.
     */
    @Override
    public final void onClick(final View view) {
        switch (action) {
            case 0: {
                final ActionHandler actionHandler = activity.currentGui;
                if (actionHandler != null) {
                    actionHandler.endQuiz();
                }
                activity.finishSelf();
                break;
            }
            case 1:
                activity.confirmOrForward();
                break;
            default: {
                // Focus is requested before showing the keyboard so the keyboard attaches to the
                // search field.
                activity.searchField.requestFocus();
                activity.searchField.setText("");
                App.dialogs.showKeyboard(activity, activity.searchField);
                break;
            }
        }
    }

}
