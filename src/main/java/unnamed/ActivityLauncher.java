package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Keeps the practice tools (metronome, drum machine, timer, chord progression, practice) to one
 * open screen unless multitasking is on, and runs file pickers behind the storage permission.
 */
public final class ActivityLauncher {

    /** the tool screens that came to the front, oldest first */
    public static final ArrayList<WeakReference<BaseActivity>> openActivities = new ArrayList<>();

    private ActivityLauncher() {
    }

    /**
     * Registers the resumed tool screen. Without multitasking every other open tool screen is
     * finished, so only this one keeps running.
     */
    public static void finishOthers(BaseActivity activity) {
        boolean multiTasking = AppModels.appModel != null && AppModels.appModel.multiTasking;
        boolean registered = false;
        Iterator<WeakReference<BaseActivity>> it = openActivities.iterator();
        while (it.hasNext()) {
            BaseActivity other = it.next().get();
            if (other == activity) {
                registered = true;
            } else if (other == null || other.isFinishing() || other.isDestroyed()) {
                it.remove();
            } else if (!multiTasking) {
                it.remove();
                other.finish();
            }
        }
        if (!registered) {
            openActivities.add(new WeakReference<>(activity));
        }
    }

    /**
     * Runs the action once the storage permission is granted; asks for it with its rationale
     * first.
     */
    public static void runWithPermission(BaseActivity activity, Runnable action) {
        activity.requestPermissionWithRationale(206, "android.permission.READ_EXTERNAL_STORAGE", 2131822247, action, null);
    }

    /**
     * Runs the action once the screen may look for Wi-Fi Direct peers (nearby Wi-Fi devices from
     * Android 13, the fine location before); asks for the permission with its rationale first.
     */
    public static void launch(BaseActivity activity, Runnable action) {
        String permission = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU
                ? "android.permission.NEARBY_WIFI_DEVICES"
                : "android.permission.ACCESS_FINE_LOCATION";
        activity.requestPermissionWithRationale(207, permission, de.bravitro.droid.R.string.activityLauncher_wifiPermission, action, null);
    }
}
