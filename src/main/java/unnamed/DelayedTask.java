package unnamed;

/**
 * Runnable that, on whatever thread runs it, waits out the delay and then runs the wrapped task.
 */
public final class DelayedTask implements Runnable {
    public final int mode;
    public final Object target;
    public final long delay;

    // target: runnable
    public DelayedTask(Runnable task, long delayMillis) {
        // This is the only constructor and it sets mode 0, the single case that run handles.
        this.mode = 0x0;
        this.delay = delayMillis;
        this.target = task;
    }

    @Override
    public final void run() {
        // The delay is a sleep in milliseconds.
        final var timeoutDur = delay;
        final var mode = this.mode;
        final var obj = target;
        switch (mode) {
            case 0x0 -> {
                Runnable next = (Runnable) obj;
                try {
                    Thread.sleep(timeoutDur);
                    next.run();
                } catch (InterruptedException e) {
                    App.logger.warn("runOnUIDelayed: runnable not executed as delay thread has been interrupted");
                }
            }
        }
    }
}
