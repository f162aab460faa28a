/*
 * Provides one shared executor for blocking I/O work that hands every task to a dispatcher with
 * limited parallelism. It refuses close, and it reports itself as Dispatchers.IO.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * A dispatcher for blocking I/O work whose parallelism is limited by the
 * "kotlinx.coroutines.io.parallelism" system property.
 */
public final class IoDispatcher2 extends ExecutorCoroutineDispatcher implements Executor {
    public static final IoDispatcher2 INSTANCE = new IoDispatcher2();
    public static final CoroutineDispatcher dispatcher;

    static {
        IoDispatcher ioDispatcher = IoDispatcher.INSTANCE;
        // The default limit is the larger of 64 and the processor count. For example, 8 processors
        // give 64 and 96 processors give 96. The system property can override this default.
        int processors = CpuInfo.AVAILABLE_PROCESSORS;
        dispatcher = ioDispatcher.limitedParallelism(
                SystemProps.systemProp("kotlinx.coroutines.io.parallelism", 64 >= processors ? 64 : processors, 12));
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        dispatcher.dispatch(context, block);
    }

    @Override
    public void close() {
        throw new IllegalStateException("Cannot be invoked on Dispatchers.IO");
    }

    @Override
    public void execute(Runnable command) {
        // Plain Executor tasks are dispatched with an empty coroutine context.
        dispatch(EmptyCoroutineContext.INSTANCE, command);
    }

    @Override
    public String toString() {
        return "Dispatchers.IO";
    }
}
