/*
 * Wraps a CredentialProviderCreatePublicKeyCredentialController with an action code, so one
 * Runnable class can stand for either of two static callbacks on that controller.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;

public final class ControllerTask implements Runnable {

    public final int action;
    public final CredentialProviderCreatePublicKeyCredentialController controller;

    public ControllerTask(CredentialProviderCreatePublicKeyCredentialController controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public final void run() {
        // Action 0 selects the first callback. Any other value, not only 1, runs the second.
        switch (action) {
        case 0:
            CredentialProviderCreatePublicKeyCredentialController.$r8$lambda$pPG6tl2TOCJ1aQHZ_L9_lkML7nc(controller);
            break;
        default:
            CredentialProviderCreatePublicKeyCredentialController.$r8$lambda$h1ZWD_XzS4_A2cK0LC8hIyymuW0(controller);
            break;
        }
    }

}
