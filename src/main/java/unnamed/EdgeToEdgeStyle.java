package unnamed;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Window styler for edge-to-edge display where the system bars are transparent.
 * The window draws behind the status bar and navigation bar.
 */
public class EdgeToEdgeStyle extends WindowStyler
{
    @Override
    public void applyStyle(
            SystemBarStyle darkStyle,
            SystemBarStyle lightStyle,
            Window window,
            View view,
            boolean statusBarDark,
            boolean navBarDark)
    {
        darkStyle.getClass();
        lightStyle.getClass();
        window.getClass();
        view.getClass();
        
        WindowDecorHelper.setDecorFitsSystemWindows(window, false);
        
        // Transparent system bars
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        
        // No contrast enforcement for the status bar, enforced for the navigation bar (API 29 and up)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.setStatusBarContrastEnforced(false);
            window.setNavigationBarContrastEnforced(true);
        }
        
        ViewDelegate2 delegate = new ViewDelegate2(view);
        CustomChordStore controller;
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            controller = new Api35WindowInsetsController(window, delegate);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            controller = new LegacyWindowInsetsController(window, delegate);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            controller = new FullscreenWindow(window, delegate);
        }
        else {
            controller = new PreOreoWindowController(window, delegate);
        }
        
        controller.onToggle(!statusBarDark);
        controller.onEnabledChanged(!navBarDark);
    }
}
