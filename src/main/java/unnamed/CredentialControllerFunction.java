/*
 * Picks one of eight library lambdas by the mode fixed at construction and hands it the two call
 * arguments, cast to a CancellationSignal and an ActivityProvider. The result is whatever that
 * lambda returns. The casts happen inside each case, so the arguments are only checked against the
 * branch the mode selects. A mode with no case returns the first argument as it came in.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.credentials.playservices.controllers.ResponseUtils;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;

/**
 * androidx.credentials' Play services controllers' cancellation lambdas: each hands a cancellation
 * signal and an activity provider to its controller. They stood in ModeFunction as modes 5 to 12,
 * which nothing in the app uses.
 */
public final class CredentialControllerFunction implements BinaryFunction {
    /**
     * Final and set only by the constructor, so each instance always takes the same branch on
     * every invoke.
     */
    public final int mode;

    public CredentialControllerFunction(int mode) {
        this.mode = mode;
    }

    /**
     * For modes 5 to 12, a p1 that is not a CancellationSignal or a p2 that is not an
     * ActivityProvider throws ClassCastException before the lambda runs.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.mode) {
        case 5:
            return CreateDigitalCredentialController.$r8$lambda$J1htrB2uNdrJnHrX43CVgGEgs7o((CancellationSignal)p1, (ActivityProvider)p2);
        case 6:
            return CreatePasswordCredentialController.$r8$lambda$mA34QPzQkqAxxlL7Ec_C_PwO0jA((CancellationSignal)p1, (ActivityProvider)p2);
        case 7:
            return CreatePublicKeyCredentialController.$r8$lambda$tYbf8Lmz5Gwdn2OkpxSCygD_a34((CancellationSignal)p1, (ActivityProvider)p2);
        case 8:
            return CredentialProviderBeginSignInController.$r8$lambda$yDFkb80k0YyfTzmOhBbyapDaNhs((CancellationSignal)p1, (ActivityProvider)p2);
        case 9:
            return CredentialProviderCreatePasswordController.$r8$lambda$DM2uT7CPAdg4UQqSfNuODAhystY((CancellationSignal)p1, (ActivityProvider)p2);
        case 10:
            return CredentialProviderCreatePublicKeyCredentialController.$r8$lambda$99zoIljkziZQzqdKcgsI2u3UXZA((CancellationSignal)p1, (ActivityProvider)p2);
        case 11:
            return CredentialProviderGetSignInIntentController.$r8$lambda$QAXEu4vtBxNBX57LzdN07tc4wAE((CancellationSignal)p1, (ActivityProvider)p2);
        case 12:
            // Mode 12 is the one case that goes to the ResponseUtils companion rather than to a
            // controller class.
            return ResponseUtils.Companion.$r8$lambda$4xDG5tuFzF9vPvJ3Fz0XD1ZPNoc((CancellationSignal)p1, (ActivityProvider)p2);
        // Any other mode, for example 0 or 13, does no cast, ignores p2 and returns p1 itself.
        default:
            return p1;
        }
    }
}
