/*
 * Holds an exception, an executor and a callback, and on call hands all three to one of four
 * credential-controller helpers chosen by mode. It returns whatever that helper returns.
 */
package unnamed;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.blockstore.createrestorecredential.CredentialProviderCreateRestoreCredentialController;
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;

import java.util.concurrent.Executor;

public final class DeferredCallable implements ActivityProvider {

    /**
     * 0 routes to the digital-credential create controller, 1 to restore-credential creation, 2 to
     * restore-credential retrieval, and any other value to CredentialProviderPlayServicesImpl.
     */
    public final int mode;
    public final Exception exception;
    public final Executor executor;
    public final CredentialRequestCallback callback;


    /**
     * Fixes mode at 3, which no case matches, so call always takes the default branch.
     */
    public DeferredCallable(Exception exception, Executor executor, CredentialRequestCallback callback) {
        this.mode = 3;
        this.exception = exception;
        this.executor = executor;
        this.callback = callback;
    }

    public DeferredCallable(Executor executor, CredentialRequestCallback callback, Exception exception, int mode) {
        this.mode = mode;
        this.executor = executor;
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public final Object call() {
        int mode = this.mode;
        CredentialRequestCallback callback = this.callback;
        Executor executor = this.executor;
        Exception exception = this.exception;
        switch (mode) {
            case 0:
                return CreateDigitalCredentialController.$r8$lambda$d65dNeHZ_pvudacsyUobMsQHpDY(executor, callback, exception);
            case 1:
                return CredentialProviderCreateRestoreCredentialController.$r8$lambda$UocC3QxRDoycxx6BMp6avlxBbe4(executor, callback, exception);
            case 2:
                return CredentialProviderGetRestoreCredentialController.$r8$lambda$82BNbyG1HnSoswvjbSpH7RSPSSc(executor, callback, exception);
            default:
                // This helper takes the exception first, unlike the other three branches, which
                // pass executor, callback and then exception.
                return CredentialProviderPlayServicesImpl.$r8$lambda$I96JcpYfaG8OJdM_2J7UmFIJHiE(exception, executor, callback);
        }
    }
}
