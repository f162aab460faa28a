/*
 * Mode 0 starts a new thread for each task; any other mode runs the task at once on the calling
 * thread.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ThreadOrDirectExecutor implements Executor {
    public final int mode;

    public ThreadOrDirectExecutor(int mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (mode) {
            case 0:
                new Thread(runnable).start();
                return;
            default:
                runnable.run();
                return;
        }
    }
}
