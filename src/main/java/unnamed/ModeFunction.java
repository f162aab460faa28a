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
 * Two-argument function chosen by mode. Modes 0 to 3 combine coroutine contexts, and 5 to 12 hand
 * a cancellation signal and an activity provider to credential controllers. 4, 13 and any other
 * value return the first argument.
 */
public final class ModeFunction implements BinaryFunction {
    public final int mode;

    public ModeFunction(int i) {
        this.mode = i;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.mode) {
            case 0: {
                String acc = (String)p1;
                ContextElement element = (ContextElement)p2;
                // Builds a comma-separated list. "" and a give "a", then "a" and b give "a, b".
                return acc.length() == 0 ? element.toString() : acc + ", " + element;
            }
            case 1: {
                CoroutineContext acc = (CoroutineContext)p1;
                ContextElement element = (ContextElement)p2;
                // Adds the element, replacing any element with the same key.
                CoroutineContext result = element;
                CoroutineContext removed = acc.minusKey(element.getKey());
                // If nothing else remains, the element stands alone.
                if (removed != EmptyCoroutineContext.INSTANCE) {
                    // the interceptor is always kept as the last element
                    ContinuationInterceptor continuationInterceptor = (ContinuationInterceptor)removed.get(ContinuationInterceptorKey.INSTANCE);
                    if (continuationInterceptor == null) {
                        result = new CombinedContext(removed, element);
                    } else {
                        // The interceptor is moved to the end. For example, [A, I] plus B gives
                        // [A, B, I], and [I] plus B gives [B, I].
                        CoroutineContext rest = removed.minusKey(ContinuationInterceptorKey.INSTANCE);
                        if (rest == EmptyCoroutineContext.INSTANCE) {
                            result = new CombinedContext(result, continuationInterceptor);
                        } else {
                            result = new CombinedContext(new CombinedContext(rest, element), continuationInterceptor);
                        }
                    }
                }
                return result;
            }
            case 2:
                // Modes 2 and 3 behave the same.
                return ((CoroutineContext)p1).plus((ContextElement)p2);
            case 3:
                return ((CoroutineContext)p1).plus((ContextElement)p2);
            case 4:
                return p1;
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
                return ResponseUtils.Companion.$r8$lambda$4xDG5tuFzF9vPvJ3Fz0XD1ZPNoc((CancellationSignal)p1, (ActivityProvider)p2);
            case 13:
                return p1;
            case 14:
                // Mode 14 expects a null first argument and reports anything else. It always
                // returns null.
                if (p1 != null) {
                    ContextChecks.reportUnexpected();
                }
                return null;
            default:
                return p1;
        }
    }
}
