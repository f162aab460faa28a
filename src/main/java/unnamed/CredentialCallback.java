/*
 * Result function that casts its argument to Boolean and hands it, with the stored cancellation
 * signal, executor and result callback, to a static helper of CredentialProviderPlayServicesImpl,
 * returning that helper's result; a non-Boolean argument throws ClassCastException.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import java.util.concurrent.Executor;

public final class CredentialCallback implements ResultFunction {

    public final CancellationSignal signal;
    public final Executor executor;
    public final CredentialResultCallback callback;

    public CredentialCallback(CancellationSignal signal, Executor executor, CredentialResultCallback callback) {
        this.signal = signal;
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object o) {
        CredentialResultCallback callback = this.callback;
        Boolean b = (Boolean) o;
        return CredentialProviderPlayServicesImpl.$r8$lambda$pdpGIYvPEfq_hpYnJSMZXGd3BSQ(signal, executor, callback, b);
    }
}
