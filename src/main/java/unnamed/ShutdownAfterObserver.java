/*
 * Forwards one result or error to the delegate and then shuts the executor down, so it accepts no
 * new tasks after the first callback. The shutdown sits in a finally block and runs even when the
 * delegate throws; the delegate's exception still propagates.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

public final class ShutdownAfterObserver extends CasHelper {
    public final CasHelper delegate;
    public final ThreadPoolExecutor executor;

    public ShutdownAfterObserver(CasHelper delegate, ThreadPoolExecutor executor) {
        this.delegate = delegate;
        this.executor = executor;
    }

    @Override
    public final void onError(Throwable e) {
        ThreadPoolExecutor executor = this.executor;

        try {
            this.delegate.onError(e);
        } finally {
            executor.shutdown();
        }

    }

    @Override
    public final void onResult(LoadedData result) {
        ThreadPoolExecutor executor = this.executor;

        try {
            this.delegate.onResult(result);
        } finally {
            executor.shutdown();
        }

    }
}
