package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Runs a task on the UI thread of an activity held by a weak reference, as background tasks do
 * for their progress views: nothing runs once the activity is gone.
 */
public final class WeakUiRunner {

    private WeakUiRunner() {
    }

    public static void runOnUi(WeakReference activityRef, Runnable runnable) {
        Activity activity = activityRef == null ? null : (Activity) activityRef.get();
        ActivityHelper.runOnUiThreadSafely(activity, runnable);
    }
}
