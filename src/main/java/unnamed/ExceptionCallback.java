/*
 * Failure listener that routes an exception by kind. Kinds 0 and 1 hand the cancellation signal
 * and the exception to a static helper of the begin-sign-in or the sign-in-intent credential
 * controller. Any other kind logs that the document scanner is not available and shows the
 * exception message in an error dialog on a set list activity. target and target2 must have the
 * types that the chosen kind casts them to, else ClassCastException is thrown.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;

import de.bravitro.droid.setlist.SetListActivity;

public final class ExceptionCallback implements FailureListener {

    public final int kind;
    public final Object target2;
    public final Object target;


    public ExceptionCallback(int kind, Object target, Object target2) {
        this.kind = kind;
        this.target = target;
        this.target2 = target2;
    }

    @Override
    public final void onError(Exception exception) {
        switch (this.kind) {
            case 0: {
                CredentialProviderBeginSignInController control = (CredentialProviderBeginSignInController) this.target;
                CancellationSignal signal = (CancellationSignal) this.target2;
                CredentialProviderBeginSignInController.$r8$lambda$X7C_ZlfIYxWiFWlSmjScArT1Nl0(control, signal, exception);
                break;
            }

            case 1: {
                CredentialProviderGetSignInIntentController controller = (CredentialProviderGetSignInIntentController) this.target;
                CancellationSignal signal = (CancellationSignal) this.target2;
                CredentialProviderGetSignInIntentController.$r8$lambda$a0GrM5QukP6bmXo0cH2qcS_PXsk(controller, signal, exception);
                break;
            }

            default: {
                AppNavigator dialogs = (AppNavigator) this.target;
                SetListActivity activity = (SetListActivity) this.target2;
                App.logger.exception(exception, "Document scanner not available");
                // The message shown is the exception's own message, which may be null.
                DialogUtil.show(activity, exception.getMessage(), false, MessageType.Error);
                break;
            }
        }
    }
}
