/*
 * Wraps a Runnable as a TimedRunnable: the time and flag go to the superclass, and run simply
 * calls the wrapped runnable. toString shows the runnable's class and hex address, the time, and
 * "Blocking" or "Non-blocking" from the inherited repeating flag, for example Task[Loader@1f, 500,
 * Non-blocking].
 */
package unnamed;

public final class PrioritizedTask extends TimedRunnable {

    public final Runnable runnable;

    public PrioritizedTask(Runnable r, long time, boolean parallel) {
        super(time, parallel);
        this.runnable = r;
    }

    @Override
    public final void run() {
        runnable.run();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Task[");
        Runnable r = runnable;
        sb.append(r.getClass().getSimpleName());
        sb.append('@').append(DebugStrings.hexAddress(r));
        sb.append(", ");
        sb.append(timeMillis);
        sb.append(", ");
        sb.append(repeating ? "Blocking" : "Non-blocking");
        sb.append(']');
        return sb.toString();
    }
}
