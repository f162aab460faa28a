package unnamed;

/**
 * Runnables of the Google Play libraries (tasks 6 to 9 and the rest): Play services' client
 * connection callbacks (pending work, sign-out disconnect, connection failure), Play Billing's
 * connection timeout and a completion callback dispatch. They stood in TaskRunnable2, where the
 * compiler had merged them; nothing in the app posts them. They need those libraries' client,
 * connection and billing classes, so this file stays out of the build (README).
 */
public final class PlayServicesClientRunnable implements Runnable {
	public final int taskId;
	public final Object payload;

	public PlayServicesClientRunnable(int taskId, Object payload) {
		this.taskId = taskId;
		this.payload = payload;
	}

	@Override
	public final void run() {
		switch (this.taskId) {
			case 6: {
				((ConnectionCallbacks)this.payload).processPending();
				return;
			}
			case 7: {
				ServiceClient serviceClient = ((ConnectionCallbacks)((ViewActionHandler)this.payload).target).client;
				serviceClient.disconnect(serviceClient.getClass().getName().concat(" disconnecting because it was signed out."));
				return;
			}
			case 8: {
				((ClientConnection)this.payload).resultListener.onConnectionFailed(new ConnectionStatus(4, null, null));
				return;
			}
			case 9: {
				BillingServiceConnection connection = (BillingServiceConnection)this.payload;
				BillingClientCore billingClient = connection.client;
				billingClient.setConnectionState(0);
				ResponseResult responseResult = BillingStrings.TIMEOUT_RESULT;
				billingClient.logResult(24, responseResult);
				connection.deliverResult(responseResult);
				return;
			}
			default: {
				CallbackDispatcher callbackDispatcher = (CallbackDispatcher)this.payload;
				Object object = callbackDispatcher.lock;
				// The listener is read and called while holding the dispatcher lock.
				synchronized (object) {
					CompletionCallback completionCallback = (CompletionCallback)callbackDispatcher.listener;
					if (completionCallback != null) {
						completionCallback.onComplete();
					}
					return;
				}
			}
		}
	}
}
