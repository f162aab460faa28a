package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the pool threads of a ReusableExecutor: each thread first installs its own queue of
 * pending tasks (TaskWrapper kind 3), which the tasks handed to the pool (kind 2) run from.
 */
public final class WrappingThreadFactory implements ThreadFactory {

    public final ThreadFactory delegate;

    public WrappingThreadFactory(ThreadFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return delegate.newThread(new TaskWrapper(runnable, 3));
    }
}
