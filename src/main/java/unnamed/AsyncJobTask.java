/*
 * Wraps a BillingConnectTask in a FutureTask and, once it finishes, hands the outcome to the
 * owning AsyncJob unless that job's taskInvoked flag is already set.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AsyncJobTask extends FutureTask {
    public final AsyncJob task;

    public AsyncJobTask(AsyncJob asyncJob, BillingConnectTask callable) {
        super(callable);
        this.task = asyncJob;
    }

    @Override
    public final void done() {
        AsyncJob asyncJob = this.task;
        AtomicBoolean atomicBoolean = asyncJob.taskInvoked;
        try {
            // done() runs only after the task completes, so get() returns at once and rethrows a
            // failure or cancellation as the exceptions caught below.
            Object obj = this.get();
            if (!atomicBoolean.get()) {
                asyncJob.postResult(obj);
                return;
            }
            return;
        } catch (InterruptedException interruptedException) {
            Log.w("AsyncTask", interruptedException);
        } catch (ExecutionException executionException) {
            // Only the background failure's cause is reported; no result is posted.
            ErrorLog.raise("An error occurred while executing doInBackground()", executionException.getCause());
            return;
        } catch (CancellationException cancellationException) {
            if (atomicBoolean.get()) return;
            // A cancelled task posts null, unless taskInvoked is set.
            asyncJob.postResult(null);
            return;
        } catch (Throwable throwable) {
            ErrorLog.raise("An error occurred while executing doInBackground()", throwable);
            return;
        }
    }
}
