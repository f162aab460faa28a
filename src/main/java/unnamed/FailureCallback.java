/*
 * Failure callback shared by two credential-request flows, with the flow chosen by the constructor
 * that built it. Kind 0 holds the provider implementation and its request. Kind 1 holds a
 * credential owner and the get-credential controller. On failure it hands the exception, along
 * with the stored cancellation signal, executor and callback, to a static handler on that flow's
 * class.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.identitycredentials.getcredential.GetCredentialController;

import java.util.concurrent.Executor;

public final class FailureCallback implements c52 {
	public FailureCallback(CredentialProviderPlayServicesImpl owner, CredentialRequest request, CancellationSignal cancellationSignal, Executor executor, CredentialRequestCallback callback) {
		this.kind = 0;
		this.owner = owner;
		this.request = request;
		this.cancellationSignal = cancellationSignal;
		this.executor = executor;
		this.callback = callback;
	}

	/**
	 * The controller is kept in the request field and the credential owner in owner, so these
	 * fields only make sense when read together with kind.
	 */
	public FailureCallback(CredentialOwner owner, GetCredentialController controller, CredentialRequestCallback callback, Executor executor, CancellationSignal cancellationSignal) {
		this.kind = 1;
		this.owner = owner;
		this.request = controller;
		this.callback = callback;
		this.executor = executor;
		this.cancellationSignal = cancellationSignal;
	}

	@Override
	public final void d(Exception exception) {
		int kind = this.kind;
		Object request = this.request;
		Object owner = this.owner;
		// Any kind other than 0 takes the controller path; each branch casts the fields back to
		// the types its constructor stored.
		switch (kind) {
		case 0: {
			CredentialProviderPlayServicesImpl impl = (CredentialProviderPlayServicesImpl) owner;
			CredentialRequest credentialRequest = (CredentialRequest) request;
			Executor executor = this.executor;
			CredentialRequestCallback callback = this.callback;
			CredentialProviderPlayServicesImpl.$r8$lambda$1UTL_i4hwhJk_BYM4Zcx0ZRJ19w(impl, credentialRequest, this.cancellationSignal, executor, callback, exception);
			return;
		}
		default: {
			CredentialOwner credentialOwner = (CredentialOwner) owner;
			GetCredentialController controller = (GetCredentialController) request;
			Executor executor = this.executor;
			CancellationSignal cancellationSignal = this.cancellationSignal;
			GetCredentialController.$r8$lambda$uOxAj9j1JzqXonniXxyEcP_Y2CA(credentialOwner, controller, this.callback, executor, cancellationSignal, exception);
			return;
		}
		}
	}

	public final int kind;
	public final Object owner;
	public final Object request;
	public final CancellationSignal cancellationSignal;
	public final CredentialRequestCallback callback;
	public final Executor executor;
}
