package unnamed;

import android.app.Activity;
import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * Runs an action every intervalMillis on its handler while its activity lives: the activity is
 * held weakly, and ticking ends once it is gone or finishing, or the ticker is cancelled.
 */
public final class ActivityTicker implements Runnable {

    public WeakReference<? extends Activity> activityRef;

    public long intervalMillis;

    public Runnable action;

    public Handler handler;

    public boolean cancelled;

    @Override
    public void run() {
        Activity activity = activityRef != null ? activityRef.get() : null;
        if (cancelled || activity == null || activity.isFinishing()) {
            return;
        }
        action.run();
        handler.postDelayed(this, intervalMillis);
    }
}
