/*
 * A one-argument function that carries a cancellation signal, an executor and a credential request
 * callback. On apply it forwards them, with its argument cast to Void, to a static helper of
 * CredentialProviderPlayServicesImpl and returns that helper's result.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import java.util.concurrent.Executor;

public final class CredentialSignalFunction implements SingleArgFunction {

    public final CancellationSignal cancellationSignal;
    public final Executor executor;
    public final CredentialRequestCallback completer;

    public CredentialSignalFunction(CancellationSignal cancellationSignal, Executor executor, CredentialRequestCallback callback) {
        this.cancellationSignal = cancellationSignal;
        this.executor = executor;
        this.completer = callback;
    }

    @Override
    public final Object apply(Object object) {
        CredentialRequestCallback callback = this.completer;
        // Since Void has no instances, only a null argument passes the cast.
        return CredentialProviderPlayServicesImpl.$r8$lambda$CkXA6uyZF5r3Uy4uE_kF2MrG3TY(this.cancellationSignal, this.executor, callback, (Void) object);
    }
}
