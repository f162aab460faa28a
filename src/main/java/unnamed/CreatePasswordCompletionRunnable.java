/*
 * A Runnable that calls one of two static callbacks on a CreatePasswordCredentialController, so
 * either callback can be passed wherever a Runnable is accepted.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;

public final class CreatePasswordCompletionRunnable implements Runnable {
    /**
     * 0 picks the first callback; every other value, not only 1, picks the second.
     */
    public final int mode;
    public final CreatePasswordCredentialController controller;

    public CreatePasswordCompletionRunnable(CreatePasswordCredentialController createPasswordCredentialController, int i) {
        this.mode = i;
        this.controller = createPasswordCredentialController;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                CreatePasswordCredentialController.$r8$lambda$naIOWdCKAquvY5mpM041Fb8tbi4(this.controller);
                return;
            default:
                CreatePasswordCredentialController.$r8$lambda$YR__lKTBH2zm3HC5e7AY2lh5Xr0(this.controller);
                return;
        }
    }
}
