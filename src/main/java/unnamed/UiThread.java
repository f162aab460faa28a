package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the UI thread of an activity, skipped once the activity is finishing.
 */
public final class UiThread {

    private static Handler handler;

    private UiThread() {
    }

    private static synchronized Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /** Runs the work on the activity's UI thread (at once when called there). */
    public static void run(final Activity activity, final Runnable work) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(work);
    }

    /** Runs the work on the UI thread after the delay, unless the activity is finishing by then. */
    public static void postDelayed(long delayMillis, final Activity activity, final Runnable work) {
        handler().postDelayed(() -> {
            if (activity == null || !activity.isFinishing()) {
                work.run();
            }
        }, delayMillis);
    }
}
