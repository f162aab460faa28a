/*
 * ThreadPoolExecutor whose core and maximum sizes move together. It shuts down quietly when
 * closed, and its submit wraps each task in a TaskFuture.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ResizableThreadPool extends ThreadPoolExecutor implements AutoCloseable {

    public ResizableThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit timeUnit, BlockingQueue<Runnable> blockingQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, blockingQueue, threadFactory);
    }

    public final void setPoolSize(int size) {
        // ThreadPoolExecutor can reject a maximum below the core size, so the order of calls
        // matters. Growing 4 to 8 sets max 8, then core 8; shrinking 4 to 2 sets core 2 before max
        // 2.
        if (size > getMaximumPoolSize()) {
            setMaximumPoolSize(size);
        }
        setCorePoolSize(size);
        setMaximumPoolSize(size);
    }

    @Override
    public final void close() {
        ExecutorUtils.shutdownQuietly(this);
    }

    @Override
    public final Future<?> submit(Runnable runnable) {
        // The cast requires every submitted Runnable to be a Task2.
        TaskFuture taskFuture = new TaskFuture((Task2) runnable);
        execute(taskFuture);
        return taskFuture;
    }
}
