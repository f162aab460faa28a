/*
 * Adapts a plain Executor into a dispatcher that hands each block straight to the executor. If the
 * executor rejects a block, the job found in the task context is cancelled and the block is passed
 * to IoDispatcher2.INSTANCE instead. Equality and hashing use the executor's identity, so two
 * wrappers of one executor compare equal. Closing shuts the executor down only when it is an
 * ExecutorService.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class ExecutorDispatcher extends DispatcherBase implements Dispatcher {

    public final Executor executor;

    public ExecutorDispatcher(final Executor executor) {
        this.executor = executor;
        // Cancelled scheduled tasks are then removed from the work queue at once instead of
        // waiting out their delay.
        if (executor instanceof ScheduledThreadPoolExecutor) {
            ((ScheduledThreadPoolExecutor) executor).setRemoveOnCancelPolicy(true);
        }
    }

    @Override
    public void dispatch(final TaskContext context, final Runnable block) {
        try {
            executor.execute(block);
        } catch (RejectedExecutionException e) {
            final CancellationException cancellation = new CancellationException(
                    "The task was rejected");
            // Keeping the rejection as the cause lets the cancellation show why the block could
            // not run.
            cancellation.initCause(e);
            final CoroutineJob job = (CoroutineJob) context.get(PoolSlot.KEY);
            if (job != null) {
                job.cancel(cancellation);
            }
            final TaskDispatcher io = DispatcherProvider.io;
            IoDispatcher2.INSTANCE.dispatch(context, block);
        }
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof ExecutorDispatcher
                && ((ExecutorDispatcher) other).executor == executor;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(executor);
    }

    @Override
    public String toString() {
        return executor.toString();
    }

    @Override
    public void close() {
        Executor executor1 = this.executor;
        ExecutorService executorService = null;
        if (executor1 instanceof ExecutorService) {
            executorService = ((ExecutorService) executor1);
        }
        if (executorService != null) {
            executorService.shutdown();
        }
    }
}
