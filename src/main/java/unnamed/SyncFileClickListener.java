package unnamed;

import android.view.View;

import de.bravitro.droid.sync.SyncFileActivity;

/**
 * The clicks of the file-sync screen's empty view: mode 0 (the cloud folder's path) opens the
 * cloud explorer to choose the sync folder, mode 1 (the cloud's icon) opens the cloud login.
 */
public final class SyncFileClickListener implements View.OnClickListener {
    public final SyncFileActivity activity;
    public final int mode;

    public SyncFileClickListener(final SyncFileActivity activity, final int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(final View view) {
        if (mode == 0) {
            AppNavigator.openCloudExplorer(activity, ExplorerMode.SelectFolder);
        } else {
            AppNavigator.openCloudLoginAction(activity);
        }
    }
}
