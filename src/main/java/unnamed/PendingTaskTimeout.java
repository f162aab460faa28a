package unnamed;

/**
 * A library's timeout for a pending task: when it fires and the task is still registered under
 * its key, the registry's failure runs. Library code the compiler had merged into DelayedTask (its
 * mode 1); nothing in the app calls it, so it stays out of the build.
 */
public final class PendingTaskTimeout implements Runnable {
    public final Object target;
    public final long delay;

    // target: pending task registry, delay: key to remove
    public PendingTaskTimeout(PendingTasks task, long timeoutDur, boolean isAsync) {
        this.target = task;
        this.delay = timeoutDur;
    }

    @Override
    public final void run() {
        PendingTasks at = (PendingTasks) target;
        // Nothing happens when the key is already gone from the pending map.
        if (at.pending.remove(delay) != null) {
            Failures.throwClassCast();
        }
    }
}
