/*
 * Runs one remote call for a sign-in pending result and feeds every outcome back into that result.
 * execute starts the operation on the client from the callbacks. Remote failures become a failed
 * Status, and runtime failures go through onException. onResult records the pending result in the
 * tracker's map and then attaches a callback.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Map;

public final class ApiCallRunner extends RemoteResultHandler {
    public final GoogleSignInPendingResult pendingResult;

    public ApiCallRunner(GoogleSignInPendingResult pendingResult) {
        super(1);
        this.pendingResult = pendingResult;
    }

    @Override
    public final void onStatus(Status status) {
        GoogleSignInPendingResult result = this.pendingResult;

        try {
            // An IllegalStateException from reporting is logged and not propagated, so a failed
            // report does not reach the caller.
            result.setFailedResult(status);
        } catch (IllegalStateException e) {
            Log.w("ApiCallRunner", "Exception reporting failure", e);
        }
    }

    @Override
    public final void onException(Exception exception) {
        // Builds a message such as "IllegalStateException: some text" from the simple class name
        // and the localized message, then reports it with status code 10.
        String message = Strings2.concat(exception.getClass().getSimpleName(), ": ", exception.getLocalizedMessage());

        Status status = new Status(10, message, null, null);

        GoogleSignInPendingResult result = this.pendingResult;

        try {
            result.setFailedResult(status);
        } catch (IllegalStateException e) {
            Log.w("ApiCallRunner", "Exception reporting failure", e);
        }
    }

    @Override
    public final void execute(ConnectionCallbacks callbacks) throws DeadObjectException {
        try {
            GoogleSignInPendingResult result = this.pendingResult;
            TunnelHandle client = callbacks.client;

            try {
                result.startOperation(client);
                return;
            } catch (DeadObjectException e) {
                result.setFailedResult(new Status(8, e.getLocalizedMessage(), null, null));
                throw e;
            } catch (RemoteException e) {
                result.setFailedResult(new Status(8, e.getLocalizedMessage(), null, null));
                return;
            }
        } catch (RuntimeException e) {
            this.onException(e);
        }
    }

    @Override
    public final void onResult(Tracker tracker, boolean success) {
        Boolean value = success;

        Map results = (Map) tracker.pendingResults;

        BasePendingResult result = this.pendingResult;

        // The boxed success flag is stored under the pending result before the callback is
        // attached.
        results.put(result, value);

        result.a(new PendingResultCallback(tracker, result));
    }
}
