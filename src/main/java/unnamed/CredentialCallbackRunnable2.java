/*
 * Defers a controller callback: run passes the stored controller and Throwable to one of two
 * static handlers on CredentialProviderCreatePublicKeyCredentialController, picked by kind.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;

public final class CredentialCallbackRunnable2 implements Runnable {

    /**
     * 0 selects the first handler and any other value selects the second.
     */
    public final int kind;
    public final CredentialProviderCreatePublicKeyCredentialController controller;
    /**
     * Passed unchanged to the chosen handler; the runnable itself neither inspects nor rethrows
     * it.
     */
    public final Throwable error;

    public CredentialCallbackRunnable2(CredentialProviderCreatePublicKeyCredentialController credentialProviderCreatePublicKeyCredentialController, Throwable th, int i) {
        this.kind = i;
        this.controller = credentialProviderCreatePublicKeyCredentialController;
        this.error = th;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Throwable th = this.error;
        CredentialProviderCreatePublicKeyCredentialController credentialProviderCreatePublicKeyCredentialController = this.controller;
        // Both handlers receive the same two arguments; only the target method differs.
        switch (i) {
            case 0:
                CredentialProviderCreatePublicKeyCredentialController.$r8$lambda$VUqNJAznfCJ24r3aYgFf05ZDxj0(credentialProviderCreatePublicKeyCredentialController, th);
                return;
            default:
                CredentialProviderCreatePublicKeyCredentialController.$r8$lambda$AeGo3nOtF54WcYicQlEAv_rOAcg(credentialProviderCreatePublicKeyCredentialController, th);
                return;
        }
    }

}
