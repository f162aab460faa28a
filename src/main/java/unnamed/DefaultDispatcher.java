/*
 * Single shared dispatcher that hands every runnable to a TaskScheduler built once in the static
 * initializer from SchedulerConfig's pool sizes, keep-alive time and name. dispatch ignores its
 * context and always passes false as the scheduler's first argument. close always throws, so the
 * shared scheduler is never shut down through this class.
 */
package unnamed;

public final class DefaultDispatcher extends ExecutorDispatcher {
    public static final DefaultDispatcher INSTANCE;
    public TaskScheduler scheduler;

    @Override
    public final void dispatch(DispatchContext dispatchContext, Runnable runnable) {
        this.scheduler.dispatch(false, runnable);
    }

    @Override
    public final String toString() {
        return "Dispatchers.Default";
    }

    static {
        int corePoolSize = SchedulerConfig.corePoolSize;
        int maxPoolSize = SchedulerConfig.maxPoolSize;
        long idleWorkerKeepAlive = SchedulerConfig.idleWorkerKeepAlive;
        String schedulerName = SchedulerConfig.schedulerName;
        DefaultDispatcher defaultDispatcher = new DefaultDispatcher();
        defaultDispatcher.scheduler = new TaskScheduler(corePoolSize, maxPoolSize, idleWorkerKeepAlive, schedulerName);
        INSTANCE = defaultDispatcher;
    }

    @Override
    public final void close() {
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }
}
