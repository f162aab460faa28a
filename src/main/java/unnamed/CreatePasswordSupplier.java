/*
 * Defers a call into CreatePasswordCredentialController. provide picks one of two static
 * controller helpers by variant, using the first for 0 and the second for any other value, and
 * returns its result.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;

public final class CreatePasswordSupplier implements ActivityProvider {
    public final int variant;
    public final CreatePasswordCredentialController controller;

    /**
     * variant is fixed at construction, so each instance always calls the same helper.
     */
    public CreatePasswordSupplier(CreatePasswordCredentialController createPasswordCredentialController, int i) {
        this.variant = i;
        this.controller = createPasswordCredentialController;
    }

    @Override
    public final Object provide() {
        switch (this.variant) {
            case 0:
                return CreatePasswordCredentialController.$r8$lambda$0jRwbJBqQnMvA0jbhiCLiy9nLpI(this.controller);
            default:
                return CreatePasswordCredentialController.$r8$lambda$RYYU7unT04J82y_G6JL9ut_wHGE(this.controller);
        }
    }
}
