package unnamed;

import de.bravitro.droid.sync.SyncDBActivity;

/**
 * Sync step that removes the lock for the sync.
 */
public final class RemoveLockSyncTask extends SyncDialog {
    public final SyncDbController group;
    /** set when the user chose to remove a lock that another sync left */
    public boolean force;

    public RemoveLockSyncTask(SyncDbController controller, SyncDBActivity activity, Runnable action) {
        super(controller, activity, 2131822520,"Remove Lock for sync",action);
        group = controller;
    }

    /**
     * Moves on to the next step, the task can finish in the background.
     */
    @Override
    public final void onCancelled() {
        App.logger.info("onCancelled call nextStep. Task can be done in the background");
        group.postRefresh();
    }
}
