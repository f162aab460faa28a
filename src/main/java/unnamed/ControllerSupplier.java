/*
 * Defers one of two controller operations on a stored request until invoke is called; kind, fixed
 * at construction, picks which one runs.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;

public final class ControllerSupplier implements ActivityProvider {
    public final int kind;
    public final CredentialProviderCreatePublicKeyCredentialController controller;
    public final CredentialResult request;

    public ControllerSupplier(CredentialProviderCreatePublicKeyCredentialController controller, CredentialResult request, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.request = request;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        CredentialResult request = this.request;
        final CredentialProviderCreatePublicKeyCredentialController controller = this.controller;
        // Kind 0 selects the first helper; every other value falls through to the second.
        switch (kind) {
            case 0:
                return CredentialProviderCreatePublicKeyCredentialController.$r8$lambda$iKFfRkDUQzn61dV_PjEc3lKL3iA(controller, request);
            default:
                return CredentialProviderCreatePublicKeyCredentialController.$r8$lambda$1xal5EcOrqxKwSMl2tXgYESvv4g(controller, request);
        }
    }
}
