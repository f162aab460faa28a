/*
 * Every task goes to the shared pool with the flag true, and the context is ignored. A parallelism
 * limit must be positive. A limit at or above PoolSettings.maxPoolSize returns this dispatcher
 * itself, and smaller limits are handled by the base class.
 */
package unnamed;

/**
 * Dispatcher that hands its tasks to the shared background pool.
 */
public final class IoDispatcher extends TaskDispatcher {

    public static final IoDispatcher INSTANCE = new IoDispatcher();

    @Override
    public final void dispatch(DispatchContext context, Runnable block) {
        SharedDispatcher.INSTANCE.pool.dispatch(true, block);
    }

    @Override
    public final String toString() {
        return "Dispatchers.IO";
    }

    @Override
    public final TaskDispatcher limitedParallelism(int parallelism) {
        ParallelismChecks.requirePositive(parallelism);

        if (parallelism >= PoolSettings.maxPoolSize) {
            return this;
        }
        return super.limitedParallelism(parallelism);
    }
}
