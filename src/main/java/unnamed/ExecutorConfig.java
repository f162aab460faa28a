/*
 * Keeps a storage, two scheduler suppliers and an empty cache map. On construction it installs
 * process-wide executors into ExecutorHolder's static fields: three BoundedExecutors built with 5,
 * 3 and 2, plus a SerialExecutor, all four over the first executor, and the second executor as the
 * default. Each new instance replaces those statics.
 */
package unnamed;

import java.util.HashMap;
import java.util.concurrent.Executor;

public final class ExecutorConfig {
    public final Storage storage;
    public final ValueSupplier ioScheduler;
    public final ValueSupplier computeScheduler;
    public final HashMap cache = new HashMap();

    public ExecutorConfig(Storage storage, ValueSupplier ioScheduler, ValueSupplier computeScheduler,
            Executor executor, Executor executor2) {
        this.storage = storage;
        this.ioScheduler = ioScheduler;
        this.computeScheduler = computeScheduler;
        ExecutorHolder.primaryExecutor = new BoundedExecutor(executor, 5);
        ExecutorHolder.secondaryExecutor = new BoundedExecutor(executor, 3);
        ExecutorHolder.tertiaryExecutor = new BoundedExecutor(executor, 2);
        ExecutorHolder.serialExecutor = new SerialExecutor(executor);
        ExecutorHolder.defaultExecutor = executor2;
    }
}
