package unnamed;

import com.google.android.gms.auth.UserRecoverableAuthException;

public class AuthException extends ProtoException {
    @Override
    public RemoteParseException getTypedCause() {
        return getRecoverableException();
    }

    public UserRecoverableAuthException getRecoverableException() {
        return (UserRecoverableAuthException) super.getTypedCause();
    }

    @Override
    public Throwable getCause() {
        return getRecoverableException();
    }

    public AuthException(RemoteParseException remoteParseException) {
        super(remoteParseException);
    }
}
