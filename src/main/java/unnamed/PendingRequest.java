package unnamed;

import android.os.Handler;
import android.os.Looper;

import de.bravitro.droid.setlist.SetListActivity;

/**
 * A request of the set-list screen that runs after a delay unless it is cancelled first
 * (DelayedRunnable kind 22 cancels it).
 */
public final class PendingRequest implements Runnable {

    public final SetListActivity activity;

    public final Runnable action;

    public final Handler handler = new Handler(Looper.getMainLooper());

    /** Whether the request still waits to run */
    public boolean active;

    public PendingRequest(SetListActivity activity, Runnable action) {
        this.activity = activity;
        this.action = action;
    }

    /** Runs the action after the given delay; a request already waiting is replaced */
    public void post(long delayMillis) {
        handler.removeCallbacks(this);
        active = true;
        handler.postDelayed(this, delayMillis);
    }

    /** Drops the request if it has not run yet */
    public void cancel() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (active) {
            active = false;
            action.run();
        }
    }
}
