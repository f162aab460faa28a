/*
 * Executor that queues tasks in submission order and feeds them to its delegate. execute wraps
 * each command in an ActionRunnable2 and calls scheduleNext only when no task is current.
 * scheduleNext polls the next wrapper under the shared lock and hands it to the delegate, leaving
 * current null once the queue is empty.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialExecutor implements Executor {
    public final Object lock = new Object();
    public final ThreadOrDirectExecutor delegate;
    public final ArrayDeque tasks = new ArrayDeque();
    public Runnable current;

    public SerialExecutor(ThreadOrDirectExecutor threadOrDirectExecutor) {
        this.delegate = threadOrDirectExecutor;
    }

    public final void scheduleNext() {
        synchronized (this.lock) {
            Runnable runnable = (Runnable) this.tasks.poll();
            this.current = runnable;
            if (runnable != null) {
                this.delegate.execute(runnable);
            }
        }
    }

    // Tasks are queued and handed to the delegate one at a time.
    @Override
    public final void execute(Runnable command) {
        synchronized (this.lock) {
            this.tasks.add(new ActionRunnable2(1, this, command));
            if (this.current == null) {
                scheduleNext();
            }
        }
    }
}
