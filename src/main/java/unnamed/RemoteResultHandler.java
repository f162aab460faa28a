package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

/**
 * Base class for the remote result handlers.
 */
public abstract class RemoteResultHandler {
    public final int statusCode;

    /**
     * @param statusCode The status code of this handler.
     */
    public RemoteResultHandler(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Make a Status object from a RemoteException.
     */
    public static Status exceptionToStatus(RemoteException ex) {
        // The message is the exception's simple class name and localized text, e.g.
        // "DeadObjectException: null" when the exception has no message.
        String statusMessage = ex.getClass().getSimpleName() + ": " + ex.getLocalizedMessage();
        // Every RemoteException maps to status code 19, whatever its kind.
        return new Status(19, statusMessage, null, null);
    }

    /**
     * Override this method to perform the remote action.
     */
    public abstract void execute(ConnectionCallbacks connectionClient) throws DeadObjectException;

    /**
     * Override this method to deliver a status to the client.
     *
     * @param status The status to deliver.
     */
    public abstract void onStatus(Status status);

    /**
     * Override this method to handle an exception in remote execution.
     */
    public abstract void onException(Exception exception);

    /**
     * Override this method to handle the result of the remote callback.
     */
    public abstract void onResult(Tracker callback, boolean status);
}
