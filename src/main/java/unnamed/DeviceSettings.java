package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The device's own settings for this app (permissions, storage, notifications).
 */
public final class DeviceSettings {

    private DeviceSettings() {
    }

    /** Opens the system's app details screen; a device without it only logs the failure. */
    public static void open(BaseActivity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            App.logger.error(e, "Could not open the app's device settings");
        }
    }
}
