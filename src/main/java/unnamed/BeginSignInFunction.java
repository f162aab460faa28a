/*
 * Wraps a begin-sign-in call as a Function: the constructor captures a cancellation signal and a
 * sign-in controller, and apply hands both, plus the request, to a static helper of the controller
 * class.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;

public final class BeginSignInFunction implements Function {
    public final CancellationSignal cancellationSignal;
    public final CredentialProviderBeginSignInController controller;

    public BeginSignInFunction(CancellationSignal cancellationSignal, CredentialProviderBeginSignInController credentialProviderBeginSignInController) {
        this.cancellationSignal = cancellationSignal;
        this.controller = credentialProviderBeginSignInController;
    }

    @Override
    public final Object apply(Object obj) {
        // The argument must be a BeginSignInRequest; any other object fails the cast before the
        // helper runs.
        return CredentialProviderBeginSignInController.$r8$lambda$1p_ZE_A12pkutKgK_hdgnOulY6Y(this.cancellationSignal, this.controller, (BeginSignInRequest) obj);
    }
}
