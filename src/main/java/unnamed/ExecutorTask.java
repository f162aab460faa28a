/*
 * Runnable that, when run, submits its task and callback, wrapped in a WrappedTask, to the owner's
 * executor. The mode is remapped for the wrapper: 0 stays 0, 1 becomes 2, and any other value
 * becomes 1, so the two numbers must not be read as the same scale.
 */
package unnamed;

public final class ExecutorTask implements Runnable {
    public final int mode;
    public final ExecutorHolder owner;
    public final Runnable task;
    public final Adapter2 callback;

    public ExecutorTask(ExecutorHolder executorHolder, Runnable runnable, Adapter2 adapter2, int i) {
        this.mode = i;
        this.owner = executorHolder;
        this.task = runnable;
        this.callback = adapter2;
    }

    @Override
    public final void run() {
        int i = this.mode;
        Adapter2 adapter2 = this.callback;
        Runnable runnable = this.task;
        ExecutorHolder executorHolder = this.owner;
        switch (i) {
            case 0:
                executorHolder.executor.execute(new WrappedTask(runnable, adapter2, 0));
                return;
            case 1:
                executorHolder.executor.execute(new WrappedTask(runnable, adapter2, 2));
                return;
            default:
                executorHolder.executor.execute(new WrappedTask(runnable, adapter2, 1));
                return;
        }
    }
}
