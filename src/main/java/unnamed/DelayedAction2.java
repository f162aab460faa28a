/*
 * Acts on an ActionScheduler according to kind. Kind 0 flushes the scheduler, then removes its
 * pending flushTask from the handler; any other kind clears the scheduled flag.
 */
package unnamed;

public final class DelayedAction2 implements Runnable {
    public final int kind;

    public final ActionScheduler scheduler;

    public DelayedAction2(ActionScheduler target, int kind) {
        this.kind = kind;
        this.scheduler = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                scheduler.flush();
                scheduler.handler.removeCallbacks(scheduler.flushTask);
                break;
            default:
                scheduler.scheduled = false;
                break;
        }
    }
}
