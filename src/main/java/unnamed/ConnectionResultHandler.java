/*
 * Relays a service callback's outcome to the client's progress callbacks: onResult forwards the
 * given status, and cancel reports RESULT_SUCCESS and returns true.
 */
package unnamed;

import android.os.Bundle;

public final class ConnectionResultHandler
extends ServiceCallbackTask {
	public final BaseServiceClient client;

	public ConnectionResultHandler(BaseServiceClient baseServiceClient, int n, Bundle bundle) {
		super(baseServiceClient, n, bundle);
		this.client = baseServiceClient;
	}

	@Override
	public final boolean cancel() {
		this.client.progressCallbacks.report(ConnectionStatus.RESULT_SUCCESS);
		return true;
	}

	@Override
	public final void onResult(ConnectionStatus status) {
		BaseServiceClient client = this.client;
		// getClass here acts only as a null check that throws before anything is reported.
		client.getClass();
		client.progressCallbacks.report(status);
		System.currentTimeMillis();
	}
}
