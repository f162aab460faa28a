package unnamed;

import android.net.Uri;

import java.io.Serializable;

import de.bravitro.droid.cloud.CloudAuthenticationActivity;

/**
 * The cloud login screen's callbacks: mode 0 takes the local folder picked for the no-cloud case
 * (a path, or the system picker's tree URI) as the sync folder if it lies in the device's cloud
 * folder; mode 1 tells whether the login action shows (no cloud service is ready),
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
            String folder = value.toString();
            // the system picker answers with a tree URI: its folder's path, as the file search reads it
            if (FileUtils.isContentUri(folder)) {
                folder = StorageCompat.getFilePathFromUri(activity, Uri.parse(folder));
            }
            // the device's cloud keeps folders under its root only: for one outside, the folder set before stays
            if (folder != null && folder.startsWith(activity.cloudController.currentCloud.getRootDir())) {
                activity.cloudController.setFolder(folder);
            }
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
