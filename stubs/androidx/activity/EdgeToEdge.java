// Stand-in for androidx.activity's EdgeToEdge (activity 1.8 and later; the served activity 1.2.4 lacks
// it): lays the activity out behind the system bars with a transparent status bar and the default scrim
// on the navigation bar, their icons light or dark by the night mode. Written from this app's caller (the
// intro screen, which had the library's code inlined); only what it calls.
package androidx.activity;

import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public final class EdgeToEdge {

    /** The navigation bar scrims of SystemBarStyle.auto's defaults. */
    private static final int DEFAULT_LIGHT_SCRIM = Color.argb(0xe6, 0xff, 0xff, 0xff);
    private static final int DEFAULT_DARK_SCRIM = Color.argb(0x80, 0x1b, 0x1b, 0x1b);

    private EdgeToEdge() {
    }

    public static void enable(ComponentActivity activity) {
        Window window = activity.getWindow();
        boolean dark = (activity.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(dark ? DEFAULT_DARK_SCRIM : DEFAULT_LIGHT_SCRIM);
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        controller.setAppearanceLightStatusBars(!dark);
        controller.setAppearanceLightNavigationBars(!dark);
    }
}
