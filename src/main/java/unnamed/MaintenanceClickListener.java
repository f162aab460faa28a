/*
 * Handles clicks on a MaintenanceActivity control, picking the action by the code fixed at
 * construction. Action 0 first shows a non-cancelable SyncDialog when the activity has store
 * items; every action then refreshes the list.
 */
package unnamed;

import android.view.View;

import de.bravitro.droid.store.maintenance.MaintenanceActivity;

public final class MaintenanceClickListener implements View.OnClickListener {

    public final int action;

    public final MaintenanceActivity activity;

	public MaintenanceClickListener(MaintenanceActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                MaintenanceActivity maintenanceActivity = this.activity;
                if (NullSafeCollections.isNotEmpty(maintenanceActivity.storeItems)) {
                    SyncDialog dialog = new SyncDialog(maintenanceActivity, maintenanceActivity, 3);
                    dialog.cancelable = false;
                    dialog.show();
                }
                // Runs right after show() returns, whether or not a dialog was shown.
                maintenanceActivity.refreshList();
                return;
            default:
                maintenanceActivity = this.activity;
                maintenanceActivity.refreshList();
            }
    }
}
