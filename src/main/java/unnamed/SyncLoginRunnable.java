package unnamed;

import de.bravitro.droid.sync.SyncFileActivity;

/**
 * The file-sync screen's cloud steps: mode 1 (in the background of the login progress task)
 * connects the screen's cloud client to the cloud chosen in the settings; mode 0 (on the main
 * thread, after the cloud reported a change) shows the screen's new state.
 */
public final class SyncLoginRunnable implements Runnable {
    public final SyncFileActivity activity;
    public final int mode;

    public SyncLoginRunnable(final SyncFileActivity activity, final int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 1) {
            activity.cache.connect();
        } else {
            activity.updateUI();
        }
    }
}
