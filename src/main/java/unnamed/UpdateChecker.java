package unnamed;

import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import de.bravitro.droid.BraviTroDroid;

/**
 * Asks the store whether a newer version of the app exists (started from the dashboard at most
 * every 30 minutes) and, if so, offers the update in the background.
 */
public final class UpdateChecker {
    /** Request code of the store's update screen. */
    public static final int REQUEST_UPDATE = 4711;

    public BraviTroDroid activity;
    public AppUpdateManager appUpdateManager;

    /**
     * Offers a flexible update when the store has one; otherwise does nothing.
     */
    public void onUpdateInfo(AppUpdateInfo info) {
        if (info.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE
                || !info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
            return;
        }
        try {
            appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, activity, REQUEST_UPDATE);
        } catch (IntentSender.SendIntentException e) {
            App.logger.error(e, "Could not start the update");
        }
    }
}
