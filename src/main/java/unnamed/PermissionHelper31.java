package unnamed;

import de.bravitro.droid.BraviTroDroid;

/**
 * Start-up of the dashboard from Android 12 on. The system draws the splash screen itself there,
 * so only the app theme is applied, as AppStartup does.
 */
public final class PermissionHelper31 extends AppStartup {

    public PermissionHelper31(BraviTroDroid activity) {
        super(activity);
    }
}
