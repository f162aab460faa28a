package unnamed;

import android.view.View;

import de.bravitro.droid.backup.BackupActivity;
import de.bravitro.droid.sync.SyncFileActivity;

/**
 * A navigation step run after a purchase check or from a dialog button, chosen by kind: 2 opens
 * the backup screen, 3 the file sync screen, 4 recommends the app.
 */
public final class NavigatorAction implements Runnable, View.OnClickListener {

    public final AppNavigator dialogs;
    public final BaseActivity activity;
    public final int kind;

    public NavigatorAction(AppNavigator dialogs, BaseActivity activity, int kind) {
        this.dialogs = dialogs;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                AppNavigator.startActivitySafely(activity, BackupActivity.class, null);
                return;
            case 3:
                AppNavigator.startActivitySafely(activity, SyncFileActivity.class, null);
                return;
            case 4:
                AppNavigator.shareApp(activity);
                return;
            default:
                throw new IllegalArgumentException("NavigatorAction: unknown kind " + kind);
        }
    }

    @Override
    public void onClick(View view) {
        run();
    }
}
