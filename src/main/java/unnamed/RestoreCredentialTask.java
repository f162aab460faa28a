/*
 * A supplier whose get passes the same executor, callback and response to one of two static
 * helpers. Kind 0 uses the restore-credential controller's helper, and every other kind uses the
 * ResponseUtils companion's helper.
 */
package unnamed;

import androidx.credentials.playservices.controllers.ResponseUtils;
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController;

import java.util.concurrent.Executor;

public final class RestoreCredentialTask implements ActivityProvider {

    /**
     * 0 selects the controller helper; any other value selects ResponseUtils.
     */
    public final int kind;
    public final Executor executor;
    public final CredentialRequestCallback controller;
    public final CredentialResponse listener;

    public RestoreCredentialTask(Executor executor, CredentialRequestCallback controller, CredentialResponse listener, int kind) {
        this.kind = kind;
        this.executor = executor;
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            default: {
                return ResponseUtils.Companion.$r8$lambda$oiqC25vkrJEjP1b7huHgFi11C9A(this.executor, this.controller, this.listener);
            }
            case 0: 
        }
        return CredentialProviderGetRestoreCredentialController.$r8$lambda$YCaZPEfABwcobKMf_mdYs5IJGpc(this.executor, this.controller, this.listener);
    }
}
