/*
 * Defers one result hand-off to a credential controller. The constructor stores a kind, a receiver
 * and one argument, and run casts both to the types that kind expects, then passes them to a
 * static method on the matching controller class. A kind with no case makes run return without
 * doing anything. A kind paired with a receiver or argument of the wrong type fails with
 * ClassCastException when run executes, not when the object is built.
 */
package unnamed;

import androidx.credentials.playservices.controllers.CredentialProviderController;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;

/**
 * The androidx.credentials Play services controllers' posted result callbacks (kinds 13 to 26:
 * create, sign-in and sign-in-intent results), each a call to the controller's compiler-made
 * lambda. They stood in ActionRunnable2, where the compiler had merged them; nothing in the app
 * posts them. They need those controllers' synthetic members, which no served library has, so
 * this file stays out of the build (README).
 */
public final class CredentialCallbackRunnable implements Runnable {
    /**
     * Picks the branch in run.
     */
    public final int kind;
    /**
     * Receiver passed to the static method as its first parameter. Its cast type depends on kind
     * and is usually the controller class itself.
     */
    public final Object target;
    /**
     * Result object passed on as the second parameter; its expected type also depends on kind.
     */
    public final Object argument;

    /**
     * Stores the values without checks, so a mismatch between kind, receiver and argument surfaces
     * only when run executes.
     */
    public CredentialCallbackRunnable(int kind, Object a, Object b) {
        this.kind = kind;
        this.target = a;
        this.argument = b;
    }

    @Override
    public final void run() {
        Object values = this.target;
        switch (this.kind) {
            // Kinds 13, 14, 16, 21 and 22 all pass on a CreateResult, each to a different
            // controller.
            case 13: {
                CreateDigitalCredentialController.$r8$lambda$274CEehyqW22xyQS_KeKm1ZXMUE((CreateDigitalCredentialController) values,
                        (CreateResult) this.argument);
                return;
            }
            case 14: {
                CreatePasswordCredentialController.$r8$lambda$XIRfo0sGk007R50jaDwwyr4p0aU((CreatePasswordCredentialController) values,
                        (CreateResult) this.argument);
                return;
            }
            // Here the receiver is cast to CredentialRequestCallback rather than to the controller
            // whose method is called, and the argument is cast to CreatedCredential.
            case 15: {
                CreatePublicKeyCredentialController.$r8$lambda$BRPev__kVq7w295qbsSiomk3uFU((CredentialRequestCallback) values,
                        (CreatedCredential) this.argument);
                return;
            }
            case 16: {
                CreatePublicKeyCredentialController.$r8$lambda$87J9bQWIR7JRQRUDAAURv25N6wY((CreatePublicKeyCredentialController) values,
                        (CreateResult) this.argument);
                return;
            }
            // Kinds 17 and 23 pass a PendingIntentResult, 18 and 25 a BeginSignInData, and 19 and
            // 24 an ObjectHolder. Each pair is split between the begin-sign-in and sign-in-intent
            // controllers.
            case 17: {
                CredentialProviderBeginSignInController.$r8$lambda$_RaDe6ZUbrDHSJWX8gfn1FerUD0((CredentialProviderBeginSignInController) values,
                        (PendingIntentResult) this.argument);
                return;
            }
            case 18: {
                CredentialProviderBeginSignInController.$r8$lambda$7zoW7PVK_eq8WIYlTX7GtGZEz6c((CredentialProviderBeginSignInController) values,
                        (BeginSignInData) this.argument);
                return;
            }
            case 19: {
                CredentialProviderBeginSignInController.$r8$lambda$bX94tmVfw35tJWeqEKGAQZzZkaQ((CredentialProviderBeginSignInController) values,
                        (ObjectHolder) this.argument);
                return;
            }
            // The argument goes through uncast, so any object reaches the method; only the
            // receiver is type-checked.
            case 20: {
                CredentialProviderController.$r8$lambda$6Usb3RlKxkx2BBb45dTT9Y_sTP8((CredentialRequestCallback) values, this.argument);
                return;
            }
            case 21: {
                CredentialProviderCreatePasswordController.$r8$lambda$Ouy92hLAUwNAoROWelNBYm7ZzyE((CredentialProviderCreatePasswordController) values,
                        (CreateResult) this.argument);
                return;
            }
            case 22: {
                CredentialProviderCreatePublicKeyCredentialController.$r8$lambda$JQpD973YytEMzThng4Yv_N47YvY((CredentialProviderCreatePublicKeyCredentialController) values,
                        (CreateResult) this.argument);
                return;
            }
            case 23: {
                CredentialProviderGetSignInIntentController.$r8$lambda$jigFRmIFm0Qy9WlfkuNIm3MbEEk((CredentialProviderGetSignInIntentController) values,
                        (PendingIntentResult) this.argument);
                return;
            }
            case 24: {
                CredentialProviderGetSignInIntentController.$r8$lambda$fNn2sods0o4EhIetJSRAYQ11CJQ((CredentialProviderGetSignInIntentController) values,
                        (ObjectHolder) this.argument);
                return;
            }
            case 25: {
                CredentialProviderGetSignInIntentController.$r8$lambda$qynShnDH1EKYkeaXnveY_I0znos((CredentialProviderGetSignInIntentController) values,
                        (BeginSignInData) this.argument);
                return;
            }
            // The only kind that takes an IntentResponse.
            case 26: {
                CredentialProviderGetSignInIntentController.$r8$lambda$Cmnu7D1xBd3C_XXquA4NODPoz0k((CredentialProviderGetSignInIntentController) values,
                        (IntentResponse) this.argument);
                return;
            }
        }
    }
}
