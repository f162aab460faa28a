/*
 * Runs one remote API call against a connected client and settles completionSource with its
 * outcome. execute passes the client handle and completionSource to the registered RemoteCall, and
 * failures reach completionSource through onStatus or onException, except a dead connection, which
 * propagates out of execute. canHandle and createSources expose the registration's autoResolve
 * flag and feature list, and onResult records per-call success in the map held by the result
 * Tracker.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.util.Map;

public final class MethodCallTask extends ProbeSourceFactory {
    public final Listener3 completionSource;
    public final ChordSheetView registration;
    public final ContinuationInterceptorKey holder;

    public MethodCallTask(int method, ChordSheetView registration, Listener3 completionSource, ContinuationInterceptorKey holder) {
        super(method);
        this.completionSource = completionSource;
        this.registration = registration;
        this.holder = holder;
        // Method 2 may not be combined with autoResolve; the constructor fails for that pair.
        if (method == 2 && registration.autoResolve) {
            Check.throwIllegalArgument("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
            throw null;
        }
    }

    @Override
    public final void onStatus(Status status) {
        // The Status is turned into an exception so that both failure paths end in setException.
        this.completionSource.setException(StatusExceptions.fromStatus(status));
    }

    @Override
    public final void onException(Exception e) {
        this.completionSource.setException(e);
    }

    @Override
    public final void execute(ConnectedClient connectedClient) {
        Listener3 completionSource = this.completionSource;
        try {
            ((RemoteCall) ((ChordSheetView) this.registration.wrapped).consumer).accept(connectedClient.handle, completionSource);
        } catch (DeadObjectException e) {
            // a dead connection is passed on to the caller instead of failing the task
            throw sneakyThrow(e);
        } catch (RemoteException e) {
            // Other remote failures become a Status and go through onStatus.
            onStatus(RemoteResultHandler.exceptionToStatus(e));
        } catch (RuntimeException e) {
            completionSource.setException(e);
        }
    }

    @Override
    public final boolean canHandle(ConnectedClient connectedClient) {
        return this.registration.autoResolve;
    }

    @Override
    public final ApiFeature[] createSources(ConnectedClient connectedClient) {
        return (ApiFeature[]) this.registration.features;
    }

    @Override
    public final void onResult(Tracker result, boolean success) {
        ((Map) result.secondary).put(this.completionSource, Boolean.valueOf(success));
        // A listener built from the result and this completion source is queued to run on the
        // default executor, and the source is then flushed if it has already completed.
        this.completionSource.source.listenerQueue.add(new ExecutorCompletionListener(TaskCallbackExecutors.defaultExecutor, new ListenerRemover(result, this.completionSource, 0)));
        this.completionSource.source.flushIfComplete();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
