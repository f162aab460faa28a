package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;

/**
 * The set-list leader's device setup: the Wi-Fi the followers join is set up in the system's
 * Wi-Fi settings.
 */
public final class LeaderManager {

    private LeaderManager() {
    }

    /** Opens the system's Wi-Fi settings; a device without them only logs it. */
    public static void showWifiSettings(BaseActivity activity) {
        try {
            activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        } catch (ActivityNotFoundException e) {
            App.logger.warn("No Wi-Fi settings: " + e.getMessage());
        }
    }
}
