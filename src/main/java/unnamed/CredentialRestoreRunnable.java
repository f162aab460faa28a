/*
 * Defers a credential callback as a Runnable. The constructor stores a target, a pending response
 * and a selector, and run later passes that same target and response to one of two handlers.
 */
package unnamed;

import androidx.credentials.playservices.controllers.ResponseUtils;
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController;

/**
 * Runs one of two credential callbacks with the stored arguments, chosen by {@code kind}.
 */
public final class CredentialRestoreRunnable implements Runnable {
    public final int kind;
    public final CredentialRequestCallback target;
    public final CredentialResponse callback;

    public CredentialRestoreRunnable(CredentialRequestCallback target, CredentialResponse pendingGetCredentialResponse, int i) {
        kind = i;
        this.target = target;
        this.callback = pendingGetCredentialResponse;
    }

    @Override
    public final void run() {
        // A kind of 0 goes to the restore-credential controller's handler. Any other value falls
        // to the default branch, which calls the ResponseUtils companion handler with the same two
        // arguments.
        switch (kind) {
            case 0: {
                CredentialProviderGetRestoreCredentialController.$r8$lambda$KOrOLiyOLszXzFVEX7PEtuFvb7E(target, callback);
                return;
            }

            default: {
                ResponseUtils.Companion companion = null;
                companion.$r8$lambda$JE_GM6T_V8V7e_XFAqAqKCqwbUo(target, callback);
            }
        }
    }
}
