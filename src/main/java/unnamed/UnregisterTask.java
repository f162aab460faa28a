/*
 * Runs an unregister step against a connection and reports the outcome through completer. On
 * success it removes the pending callback stored under a null key and sets FALSE as the result on
 * completer.source. Failures become exceptions on completer: a Status is wrapped in a
 * StatusException, and other exceptions are set directly.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class UnregisterTask extends ProbeSourceFactory {

	public final Listener3 completer;

	public UnregisterTask(TaskScheduler api, Listener3 source) {
		super(4);
		this.completer = source;
	}

	@Override
	public void onStatus(Status status) {
		StatusException statusException = new StatusException(status);
		Listener3 source = completer;
		source.setException(statusException);
	}

	@Override
	public void onException(Exception exception) {
		completer.setException(exception);
	}

	@Override
	public boolean canHandle(ConnectionCallbacks request) {
		PendingCallback registration = (PendingCallback) request.pendingCallbacks.get(null);
		return false;
	}

	@Override
	public ModuleVersion[] createSources(ConnectionCallbacks request) {
		PendingCallback registration = (PendingCallback) request.pendingCallbacks.get(null);
		return null;
	}

	public void finishUnregister(ConnectionCallbacks request) throws RemoteException {
		PendingCallback registration = (PendingCallback) request.pendingCallbacks.remove(null);
		Boolean result = Boolean.FALSE;
		completer.source.setResult(result);
	}

	@Override
	public void execute(ConnectionCallbacks request) throws DeadObjectException {
		try {
			finishUnregister(request);
			return;
		} catch (DeadObjectException e) {
			Status statusCode = RemoteResultHandler.exceptionToStatus(e);
			onStatus(statusCode);
			throw e;
		} catch (RemoteException e) {
			Status statusCode = RemoteResultHandler.exceptionToStatus(e);
			onStatus(statusCode);
			return;
		} catch (RuntimeException e) {
			completer.setException(e);
			return;
		}
	}

	@Override
	public void onResult(Tracker tracker, boolean value) {
	}

}
