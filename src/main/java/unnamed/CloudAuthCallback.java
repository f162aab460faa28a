package unnamed;

import java.io.Serializable;

import de.bravitro.droid.cloud.CloudAuthenticationActivity;

/**
 * The cloud login screen's callbacks: mode 0 takes the local folder picked for the no-cloud case
 * as the sync folder; mode 1 tells whether the login action shows (no cloud service is ready),
 * mode 2 whether the logout action shows (the cloud service is ready), mode 3 whether the folder
 * choice shows (no cloud: the folder is on this device).
 */
public final class CloudAuthCallback implements TuningListener, BooleanSupplier {
    public final CloudAuthenticationActivity activity;
    public final int mode;

    public CloudAuthCallback(final CloudAuthenticationActivity activity, final int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onResult(final Serializable value) {
        if (value != null) {
            activity.cloudController.setFolder(value.toString());
        }
        activity.updateUI();
    }

    @Override
    public boolean get() {
        if (mode == 3) {
            return activity.cloudController != null && activity.cloudController.isNoCloud();
        }
        final boolean ready = activity.cloudController != null && activity.cloudController.currentCloud.isReady();
        return mode == 1 ? !ready : ready;
    }
}
