package unnamed;

public final class DelayedTask implements Runnable {
    public final int mode;
    public final Object target;
    public final long delay;

    // target: pending task registry, delay: key to remove
    public DelayedTask(PendingTasks task, long timeoutDur, boolean isAsync) {
        this.mode = 0x1;
        this.target = task;
        this.delay = timeoutDur;
    }

    // target: runnable
    public DelayedTask(Runnable task, long delayMillis) {
        this.mode = 0x0;
        this.delay = delayMillis;
        this.target = task;
    }

    @Override
    public final void run() {
        // In mode 0, delay is a sleep in milliseconds; in mode 1 it is a map key.
        final var timeoutDur = delay;
        final var mode = this.mode;
        final var obj = target;
        switch (mode) {
            case 0x0 -> {
                Runnable next = (Runnable) obj;
                try {
                    // Blocks the running thread for the delay. An interrupt skips the runnable and
                    // only logs a warning.
                    Thread.sleep(timeoutDur);
                    next.run();
                } catch (InterruptedException e) {
                    App.logger.warn("runOnUIDelayed: runnable not executed as delay thread has been interrupted");
                }
            }
            default -> {
                PendingTasks at = (PendingTasks) obj;
                // Nothing happens when the key is already gone from the pending map.
                if (at.pending.remove(timeoutDur) != null) {
                    Failures.throwClassCast();
                }
            }
        }
    }
}
