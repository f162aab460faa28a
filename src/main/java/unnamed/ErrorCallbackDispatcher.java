/*
 * Forwards an error from a failure callback to one of two static handlers, chosen by kind,
 * together with the target, cancellation signal, executor and credential callback it was built
 * with. Kind 0 goes to the digital credential controller; any other kind goes to the Play Services
 * provider implementation. The target must be an instance of the chosen class, or the cast throws
 * ClassCastException before the handler runs.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.identitycredentials.getdigitalcredential.CredentialProviderGetDigitalCredentialController;

import java.util.concurrent.Executor;

public final class ErrorCallbackDispatcher implements FailureListener {
    public final int kind;
    public final Object target;
    public final CancellationSignal cancellationSignal;
    public final Executor executor;
    public final CredentialCallback callback;

    public ErrorCallbackDispatcher(Object target, CancellationSignal cancellationSignal, Executor executor, CredentialCallback callback, int kind) {
        this.kind = kind;
        this.target = target;
        this.cancellationSignal = cancellationSignal;
        this.executor = executor;
        this.callback = callback;
    }

    @Override public final void onError(Exception e) {
        switch(kind) {
            case 0:
                CredentialProviderGetDigitalCredentialController.$r8$lambda$g1NK9BtcsObnn4c8oTppRxi0Lyw((CredentialProviderGetDigitalCredentialController)target, cancellationSignal, executor, callback, e);
                return;
            default:
                CredentialProviderPlayServicesImpl.$r8$lambda$KPnyPsbzUo0kEQwputkdgA68I1Y((CredentialProviderPlayServicesImpl)target, cancellationSignal, executor, callback, e);
                return;
        }
    }
}
