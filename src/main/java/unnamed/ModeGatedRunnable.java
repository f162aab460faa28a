/*
 * Runs an action only when the gate chosen by mode allows it. Mode 0 requires arpeggio frets, mode
 * 1 requires the local network permission on newer platforms, and any other mode requires scale
 * pattern mode. When a mode check fails, the user sees a message naming the required setting
 * instead. When the permission is missing, a permission request is made instead.
 */
package unnamed;

import de.bravitro.droid.R;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class ModeGatedRunnable implements Runnable {
    public final int mode;
    public final Runnable action;
    public final BaseActivity activity;

    public ModeGatedRunnable(BaseActivity activity, Runnable action) {
        // The two-argument constructor always uses the permission gate.
        this.mode = 1;
        this.activity = activity;
        this.action = action;
    }

    public ModeGatedRunnable(int mode, BaseActivity activity, Runnable runnable) {
        this.mode = mode;
        this.action = runnable;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                if (AppModels.getArpeggio().hasFrets()) {
                    action.run();
                } else {
                    String message = activity.getStringWithArg(R.string.noAccessForMode, "settingsArpeggioMode");
                    App.dialogs.showMessage(activity, message);
                }
                break;
            case 1:
                // Below SDK level 37 no permission check is done, and the action runs at once.
                if (Build.VERSION.SDK_INT < 37) {
                    this.action.run();
                    return;
                }

                if (ContextCompat.checkSelfPermission(this.activity, "android.permission.ACCESS_LOCAL_NETWORK") == PackageManager.PERMISSION_GRANTED) {
                    // Clears any callbacks stored for the permission before running the action
                    // directly.
                    this.activity.removePermissionCallbacks("android.permission.ACCESS_LOCAL_NETWORK");
                    this.action.run();
                } else {
                    // While a request is already pending, nothing happens, so repeated calls do
                    // not register another callback or send another request. Otherwise the action
                    // is stored as the callback for the permission, and request code 201 is used.
                    if (!this.activity.hasPendingPermission("android.permission.ACCESS_LOCAL_NETWORK")) {
                        this.activity.addPermissionCallback("android.permission.ACCESS_LOCAL_NETWORK", this.action, null);
                        ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.ACCESS_LOCAL_NETWORK"}, 201);
                        return;
                    }
                }
                break;

            default:
                if (AppModels.getScale().isPatternMode()) {
                    action.run();
                } else {
                    String message = activity.getStringWithArg(R.string.noAccessForMode, "settingsScaleMode");
                    App.dialogs.showMessage(activity, message);
                }
        }
    }
}
