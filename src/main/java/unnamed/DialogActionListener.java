package unnamed;

import android.view.View;

/**
 * The action of a dialog's button: kind 4 recommends the app (the dialog that CampaignHelper
 * also shows as its recommend prompt).
 */
public final class DialogActionListener implements View.OnClickListener {

    public final AppNavigator dialogs;
    public final BaseActivity activity;
    public final int kind;

    public DialogActionListener(AppNavigator dialogs, BaseActivity activity, int kind) {
        this.dialogs = dialogs;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 4) {
            AppNavigator.shareApp(activity);
            return;
        }
        App.logger.warn("DialogActionListener: no action of kind " + kind);
    }
}
