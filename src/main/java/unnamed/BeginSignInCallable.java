/*
 * Defers a call into CredentialProviderBeginSignInController: provide() invokes one of two static
 * controller helpers with the stored controller and result handler, and kind chooses which helper
 * runs.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;

public final class BeginSignInCallable implements ActivityProvider {
    public final int kind;

    public final CredentialProviderBeginSignInController controller;
    public final Task3 resultHandler;

    public BeginSignInCallable(CredentialProviderBeginSignInController credentialProviderBeginSignInController,
                               Task3 resultHandler, int i) {
        this.kind = i;
        this.controller = credentialProviderBeginSignInController;
        this.resultHandler = resultHandler;
    }

    @Override // unnamed.ActivityProvider
    public final Object provide() {
        // Only kind 0 selects the first helper; every other value, including negatives, falls
        // through to the second.
        switch (kind) {
            case 0:
                return CredentialProviderBeginSignInController.$r8$lambda$44MsiZlR_CUjGNnZfLkOd0Hys3k(controller, resultHandler);
            default:
                return CredentialProviderBeginSignInController.$r8$lambda$eTZAmLqkj1qZUxDjGlpLTelvv2c(controller, resultHandler);
        }
    }
}
