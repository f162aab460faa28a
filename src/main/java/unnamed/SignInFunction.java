/*
 * Adapts a Play Services sign-in step to Function2: apply passes the incoming ParcelableWrapper2,
 * together with the stored cancellation signal, executor and callback, to a static helper of
 * CredentialProviderPlayServicesImpl and returns that helper's result.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import java.util.concurrent.Executor;

public final class SignInFunction implements Function2 {
    public final CancellationSignal cancellationSignal;
    public final CredentialRequestCallback completer;
    public final Executor executor;

    public SignInFunction(CancellationSignal cancellationSignal, Executor executor, CredentialRequestCallback callback) {
        this.cancellationSignal = cancellationSignal;
        this.executor = executor;
        this.completer = callback;
    }

    @Override
    public final Object apply(Object obj) {
        CredentialRequestCallback callback = this.completer;
        // Any input that is not a ParcelableWrapper2 fails here with a ClassCastException.
        ParcelableWrapper2 parcelableWrapper2 = (ParcelableWrapper2) obj;
        return CredentialProviderPlayServicesImpl.$r8$lambda$nLqf08e3fIgSrrhjRatjutfw5fE(this.cancellationSignal, this.executor, callback, parcelableWrapper2);
    }
}
