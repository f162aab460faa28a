/*
 * Handles the activity result for request code 1340. It logs the result code as success (-1,
 * Activity.RESULT_OK), cancel (0, RESULT_CANCELED) or failure (any other value). When pending is
 * set, it unregisters itself from the update manager's registry while holding the manager's lock.
 * It always returns true, reporting the result as handled.
 */
package unnamed;

import android.content.Intent;

import de.bravitro.droid.BraviTroDroid;

public final class UpdateResultListener implements ActivityResultHandler {

    public BraviTroDroid activity;

    public UpdateFlowManager updateManager;

    public boolean pending;

    @Override
    public final int getRequestCode() {
        return 1340;
    }

    @Override
    public final boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == -1) {
            App.logger.info(StringFormat.appendNumber(resultCode, "onActivityResult: Update ok! Result code: "));
        } else if (resultCode == 0) {
            App.logger.info(StringFormat.appendNumber(resultCode, "onActivityResult: Update cancelled! Result code: "));
        } else {
            App.logger.warn(StringFormat.appendNumber(resultCode, "onActivityResult: Update flow failed! Result code: "));
        }
        if (this.pending) {
            UpdateFlowManager manager = this.updateManager;
            synchronized (manager) {
                manager.registry.unregister(this);
            }
        }
        return true;
    }
}
