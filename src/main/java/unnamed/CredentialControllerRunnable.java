package unnamed;

import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;

/**
 * The androidx.credentials Play services controllers' posted runnables (ids 6 to 9), each a call
 * to the controller's compiler-made lambda. They stood in DispatchRunnable, where the compiler had
 * merged them; nothing in the app posts them. They need those controllers' synthetic members,
 * which no served library has, so this file stays out of the build (README).
 */
public final class CredentialControllerRunnable implements Runnable {
    public final int classId;
    public final Object target;

    public CredentialControllerRunnable(int i, Object obj) {
        this.classId = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.classId) {
            case 6:
                CreateDigitalCredentialController.$r8$lambda$vkKC_qUqVF9_wOBsyy__S1A6Hoo((CreateDigitalCredentialController) this.target);
                return;
            case 7:
                CredentialProviderBeginSignInController.$r8$lambda$XT5K_AZvAW1ghUnM_MzUj7fBAsk((CredentialProviderBeginSignInController) this.target);
                return;
            case 8:
                CredentialProviderCreatePasswordController.$r8$lambda$vcaMDUUzv8I9b2oK0q8enPFn_gQ((CredentialProviderCreatePasswordController) this.target);
                return;
            case 9:
                CredentialProviderGetSignInIntentController.$r8$lambda$jARvyOoIjsftj6YUKJyjuXIVkpY((CredentialProviderGetSignInIntentController) this.target);
                return;
        }
    }
}
