/*
 * Runnable that hands its stored controller and callback holder to a static helper on one of four
 * credential controller classes, chosen by an integer kind. All three fields are fixed at
 * construction and only read in run, so the choice of target is made when the object is built and
 * carried out whenever run is called.
 */
package unnamed;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.blockstore.createrestorecredential.CredentialProviderCreateRestoreCredentialController;
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.signalcredentialstate.SignalCredentialStateController;

public final class CredentialTaskRunnable implements Runnable {
    public final Callback controller;
    public final HolderRef callback;
    public final int kind;

    public CredentialTaskRunnable(Callback controller, HolderRef callback, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public final void run() {
        final int kind = this.kind;
        final HolderRef callback = CredentialTaskRunnable.this.callback;
        final Callback controller = CredentialTaskRunnable.this.controller;
        // Kind 0 goes to the create-restore-credential controller, 1 to the get-restore-credential
        // controller and 2 to the provider implementation. Any other value, negative ones
        // included, goes to the signal-credential-state controller.
        switch (kind) {
            case 0: {
                CredentialProviderCreateRestoreCredentialController.$r8$lambda$eUq3UCbIYQWF59tCZiY4H25mYZU(controller, callback);
                break;
            }
            case 1: {
                CredentialProviderGetRestoreCredentialController.$r8$lambda$vw_ntyNwI101GixVLVll1_GMkj4(controller, callback);
                break;
            }
            case 2: {
                CredentialProviderPlayServicesImpl.$r8$lambda$EfEsA0oxTYc7AqOZZSNy2cLCz_o(controller, callback);
                break;
            }
            default: {
                SignalCredentialStateController.$r8$lambda$a1iprMjAVocEOB93f2u_yyTumBs(controller, callback);
                break;
            }
        }
    }

}
