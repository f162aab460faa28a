/*
 * Runs submitted tasks on a delegate executor while a fair semaphore caps how many are handed out
 * at once. execute queues the task and then calls drainQueue, which gives one permit to each
 * queued task until either permits or tasks run out.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;

public final class BoundedExecutor implements Executor {
    public final Executor delegate;
    public final LinkedBlockingQueue queue = new LinkedBlockingQueue();
    public final Semaphore permits;

    public BoundedExecutor(Executor executor, int concurrency) {
        if (concurrency <= 0) {
            Check.throwIllegalArgument("concurrency must be positive.");
            throw null;
        }
        this.delegate = executor;
        this.permits = new Semaphore(concurrency, true);
    }

    public final void drainQueue() {
        Semaphore semaphore;
        while (true) {
            semaphore = this.permits;
            // With no permit free, tasks stay in the queue until a later drainQueue call.
            if (!semaphore.tryAcquire()) {
                return;
            }
            Runnable runnable = (Runnable) this.queue.poll();
            if (runnable == null) {
                break;
            }
            TaskRunner3 task = new TaskRunner3(6, this, runnable);
            this.delegate.execute(task);
        }
        // The loop exits holding a permit it did not use, so it is given back; the queue is
        // checked again because a task may have been offered after poll returned null.
        semaphore.release();
        if (!this.queue.isEmpty()) {
            drainQueue();
        }
    }

    @Override
    public final void execute(Runnable runnable) {
        this.queue.offer(runnable);
        drainQueue();
    }
}
