/*
 * Adapts a CreatePublicKeyCredentialController to the ActivityProvider interface, so the
 * controller's work can be fetched later through get(). The constructor fixes both the controller
 * and a selector, and each get() call passes that controller to one of two static helpers on the
 * controller class and returns the helper's result.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;

public final class CredentialKeySupplier implements ActivityProvider {
    // Selects which of the controller's two lambdas this supplier runs
    public final int kind;
    public final CreatePublicKeyCredentialController controller;

    @Override
    public final Object get() {
        int kind = this.kind;
        CreatePublicKeyCredentialController createPublicKeyCredentialController = this.controller;
        // Only kind 0 reaches the first helper; every other value, negatives included, goes to the
        // second.
        switch (kind) {
            case 0:
                return CreatePublicKeyCredentialController.$r8$lambda$a_6C8FvoS0_mJrJ_QxqiYGSfhnQ(createPublicKeyCredentialController);
            default:
                return CreatePublicKeyCredentialController.$r8$lambda$Wk2wV1qTJBl56nji4Ebk_U1kGKY(createPublicKeyCredentialController);
        }
    }

    public CredentialKeySupplier(CreatePublicKeyCredentialController createPublicKeyCredentialController, int kind) {
        this.kind = kind;
        this.controller = createPublicKeyCredentialController;
    }
}
