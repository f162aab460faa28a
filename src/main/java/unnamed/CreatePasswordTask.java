/*
 * Runnable that calls one of two static routines on a password credential controller, chosen by
 * mode, and passes both the controller and the result callback.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;

public final class CreatePasswordTask implements Runnable
{
    /**
     * 0 selects the first routine, and any other value selects the second.
     */
    public final int  mode;
    public final CredentialResult   callback;
    public final CreatePasswordCredentialController   controller;

    public CreatePasswordTask( CreatePasswordCredentialController createPasswordCredentialController, CredentialResult credentialResult, int i )
    {
        this.mode = i;
        this.controller = createPasswordCredentialController;
        this.callback = credentialResult;
    }

    @Override // java.lang.Runnable
    public final void run()
    {
        int i = this.mode;
        CredentialResult credentialResult = this.callback;
        CreatePasswordCredentialController controller = this.controller;
        // The switch has only two branches, so every mode other than 0 shares the default routine.
        switch( i ) {
            case 0:
                CreatePasswordCredentialController.$r8$lambda$7hGjwWXCeLAYqMWxDzFfoJv_6w4( controller, credentialResult );
                break;
            default:
                CreatePasswordCredentialController.$r8$lambda$eaMWeJGgmTAdp_rnPfcm8sJpXI8( controller, credentialResult );
                break;
        }
    }
}
