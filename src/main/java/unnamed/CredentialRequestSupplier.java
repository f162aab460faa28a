/*
 * Adapts a Function2 and an ObjectHolder to the ActivityProvider interface through
 * CredentialProviderController's companion. get() passes both stored objects to one of two
 * companion helpers, picked by the kind given at construction, and returns whatever that helper
 * yields.
 */
package unnamed;

import androidx.credentials.playservices.controllers.CredentialProviderController;

public final class CredentialRequestSupplier implements ActivityProvider {
    // Selects which of the companion's two lambdas this supplier runs
    public final int kind;
    public final Function2 function;
    public final ObjectHolder holder;

    @Override
    public final Object get() {
        int kind = this.kind;
        ObjectHolder objectHolder = this.holder;
        Function2 function2 = this.function;
        // Only kind 0 selects the first helper; any other value falls through to the second.
        switch (kind) {
            case 0:
                return CredentialProviderController.Companion.$r8$lambda$gJXSR3NACyPlTRlP79kwjKj4Ji4(function2, objectHolder);
            default:
                return CredentialProviderController.Companion.$r8$lambda$frtSp_QNAEdzTZHBCRu3VcqA_Pg(function2, objectHolder);
        }
    }

    public CredentialRequestSupplier(Function2 function2, ObjectHolder objectHolder, int kind) {
        this.kind = kind;
        this.function = function2;
        this.holder = objectHolder;
    }
}
