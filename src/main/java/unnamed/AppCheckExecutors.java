package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Firebase App Check's executor holder (type 13): it keeps the blocking executor. Its constructor
 * stood in MultiRoleHolder, where the compiler had merged it; nothing in the app calls it, so this
 * file stays out of the build (README).
 */
public final class AppCheckExecutors {
    public final int type;
    public Object target;

    /**
     * Type 13 keeps only the blocking executor as its target.
     */
    public AppCheckExecutors(FirebaseAppCheckClient appCheckClient, Executor blockingExecutor, ScheduledExecutorService lightweightExecutor) {
        this.type = 13;
        this.target = blockingExecutor;
    }
}
