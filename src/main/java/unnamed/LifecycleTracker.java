/*
 * Counts resumes on one shared instance, which also acts as its own lifecycle owner through the
 * registry it creates. Only a resume that lifts the count from zero does anything: after a pause
 * it dispatches ON_RESUME, and otherwise it removes the delayed action from the handler's queue.
 */
package unnamed;

import android.os.Handler;

public final class LifecycleTracker implements ObserverEvent {
    public static final LifecycleTracker INSTANCE;
    public int startCount;
    public int resumeCount;
    public Handler handler;
    public boolean paused;
    public boolean stopped;
    public final Config registry;
    public final ProcessLifecycleDelayedAction delayedAction;
    public final ViewDelegate2 delegate;

    public final void resume() {
        int i = resumeCount;
        // Only the step from zero to one acts. With resumeCount at 2, the incremented 3 skips the
        // branch and is simply stored.
        if (++i == 1) {
            if (paused) {
                registry.dispatch(LifecycleEvent.ON_RESUME);
                paused = false;
            } else {
                handler.removeCallbacks(delayedAction);
            }
        }
        resumeCount = i;
    }

    @Override
    public final Config getLifecycle() {
        return registry;
    }

    static {
        INSTANCE = new LifecycleTracker();
    }

    /**
     * It starts paused and stopped, so the first resume dispatches ON_RESUME rather than touching
     * the handler.
     */
    public LifecycleTracker() {
        paused = true;
        stopped = true;
        registry = new Config(this);
        delayedAction = new ProcessLifecycleDelayedAction(this);
        delegate = new ViewDelegate2(5, this);
    }
}
