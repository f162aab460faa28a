/*
 * Wraps a GoogleAuthException as a ProtoException that carries the same message and cause, and
 * gives typed access to that cause.
 */
package unnamed;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.UserRecoverableAuthException;

public class AuthException extends ProtoException {
    public GoogleAuthException getTypedCause() {
        return (GoogleAuthException) super.getCause();
    }

    public UserRecoverableAuthException getRecoverableException() {
        // The cast throws ClassCastException unless the wrapped exception is a
        // UserRecoverableAuthException.
        return (UserRecoverableAuthException) super.getCause();
    }

    @Override
    public Throwable getCause() {
        return getTypedCause();
    }

    public AuthException(GoogleAuthException authException) {
        super(authException.getMessage(), authException);
    }
}
