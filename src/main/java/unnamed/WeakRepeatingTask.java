/*
 * Runs an action repeatedly at a fixed delay while a weakly held target stays alive.
 */
package unnamed;

import android.os.Handler;

import java.lang.ref.WeakReference;

public final class WeakRepeatingTask implements Runnable {
    public WeakReference targetRef;
    public DelayedRunnable action;
    public long delay;
    public Handler handler;
    public boolean cancelled;

    @Override
    public void run() {
        final WeakReference weakReference = targetRef;
        if (!ActivityHelper.isReferenceAlive(weakReference)) {
            cancelled = true;
            return;
        }
        if (!cancelled) {
            // Reposts itself before running the action; once the target is gone, cancelled is set
            // and no further post happens.
            handler.postDelayed(this, delay);
            ActivityHelper.runOnUiThreadIfAlive(weakReference, action);
        }
    }
}
