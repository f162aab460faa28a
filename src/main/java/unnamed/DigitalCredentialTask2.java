/*
 * A Runnable that, when run, passes its stored controller and CredentialResult to one of two
 * static methods of CreateDigitalCredentialController, chosen by kind.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;

public final  class DigitalCredentialTask2 implements Runnable {
    public final int kind;

    public DigitalCredentialTask2(CreateDigitalCredentialController createDigitalCredentialController, CredentialResult request, int i) {
        this.kind = i;
        this.controller = createDigitalCredentialController;
        this.request = request;
    }
    public final  CreateDigitalCredentialController controller;
    public final  CredentialResult request;
    @Override
    public final void run() {
        // A kind of 0 calls the first method; any other value, including a negative one, calls the
        // second.
        switch (this.kind) {
            case 0:
        CreateDigitalCredentialController.$r8$lambda$PPWmakEiZE_x4OzgSZmQ1EKEEZU(
            this.controller, this.request);
            break;
            default:
                CreateDigitalCredentialController.$r8$lambda$YavMLMsRzQU8BMmQVnW8gKLEu38(
                        this.controller, this.request);
                break;
        }
    }
}
