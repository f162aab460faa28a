/*
 * Keeps the state of one restore-credential request: the controller, cancellation signal, executor
 * and caller callback. When the restore result arrives through f, all four and the result go to a
 * static handler on the controller class.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController;

import java.util.concurrent.Executor;

public final class CredentialRestoreCallback implements ez0 {
	public final CredentialProviderGetRestoreCredentialController controller;
	public final CancellationSignal cancellationSignal;
	public final Executor executor;
	public final CredentialRequestCallback callback;

	public CredentialRestoreCallback(CredentialProviderGetRestoreCredentialController controller, CancellationSignal cancellationSignal, Executor executor, CredentialRequestCallback callback) {
		this.controller = controller;
		this.cancellationSignal = cancellationSignal;
		this.executor = executor;
		this.callback = callback;
	}

	@Override
	public final Object f(Object obj) {
		// The argument must be a RestoreResult; any other type throws ClassCastException here.
		RestoreResult result = (RestoreResult) obj;
		return CredentialProviderGetRestoreCredentialController.$r8$lambda$RzDSQNuMWPQN0LmT82FX7UtPaM8(controller, cancellationSignal, executor, callback, result);
	}
}
