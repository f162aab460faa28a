package unnamed;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.NoCredentialException;

/**
 * The result of a Google sign-in request: a credential goes to the helper's check of its ID
 * token. When a silent sign-in (only accounts that signed in before, chosen automatically) finds
 * none, the sign-in is asked again with the account chooser; any other failure reports that no
 * credential is there (state 1).
 */
public final class LoginCallbackImpl implements CredentialManagerCallback<GetCredentialResponse, GetCredentialException> {
    public final GoogleAuthHelper helper;
    public final boolean autoSelect;

    public LoginCallbackImpl(GoogleAuthHelper helper, boolean autoSelect) {
        this.helper = helper;
        this.autoSelect = autoSelect;
    }

    @Override
    public void onResult(GetCredentialResponse response) {
        GoogleAuthHelper.handleCredentialResponse(helper, response);
    }

    @Override
    public void onError(GetCredentialException e) {
        App.logger.warn(e, "GAuth getCredential failed");
        if (autoSelect && e instanceof NoCredentialException) {
            helper.login(false);
            return;
        }
        helper.loginCallback.onValueChanged(1);
    }
}
