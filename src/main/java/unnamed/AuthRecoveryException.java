/*
 * Subclass of UserRecoverableAuthException whose one constructor passes a message and an int code
 * to its superclass.
 */
package unnamed;

import com.google.android.gms.auth.UserRecoverableAuthException;

public final class AuthRecoveryException extends UserRecoverableAuthException {

    public AuthRecoveryException(String message, int code) {
        super(message, code);
    }
}
