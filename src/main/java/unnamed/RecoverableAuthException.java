package unnamed;

import com.google.android.gms.auth.GoogleAuthException;

import com.google.android.gms.auth.UserRecoverableAuthException;

public final class RecoverableAuthException extends AuthException {

    /**
     * All three accessors return the same wrapped exception; a ClassCastException follows if it is
     * not an AuthRecoveryException.
     */
    @Override
    public final UserRecoverableAuthException getRecoverableException() {
        return (AuthRecoveryException) super.getRecoverableException();
    }

    @Override
    public final Throwable getCause() {
        return (AuthRecoveryException) super.getRecoverableException();
    }

   @Override
   public final GoogleAuthException getTypedCause() {
        return (AuthRecoveryException) super.getRecoverableException();
    }

    public RecoverableAuthException(GoogleAuthException remoteParseException) {
        super(remoteParseException);
    }

}
