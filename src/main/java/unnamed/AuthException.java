package unnamed;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.UserRecoverableAuthException;

public class AuthException extends ProtoException {
    public GoogleAuthException getTypedCause() {
        return getRecoverableException();
    }

    public UserRecoverableAuthException getRecoverableException() {
        return (UserRecoverableAuthException) super.getCause();
    }

    @Override
    public Throwable getCause() {
        return getRecoverableException();
    }

    public AuthException(GoogleAuthException authException) {
        super(authException.getMessage(), authException);
    }
}
