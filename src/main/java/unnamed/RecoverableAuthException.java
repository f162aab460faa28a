/*
 * Wraps a GoogleAuthException passed to AuthException and exposes it, narrowed to
 * GooglePlayServicesAvailabilityException, as the recoverable exception, the cause and the typed
 * cause.
 */
package unnamed;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;

import com.google.android.gms.auth.UserRecoverableAuthException;

public final class RecoverableAuthException extends AuthException {

    /**
     * All three accessors return the same wrapped exception; a ClassCastException follows if it is
     * not a GooglePlayServicesAvailabilityException.
     */
    @Override
    public final UserRecoverableAuthException getRecoverableException() {
        return (GooglePlayServicesAvailabilityException) super.getRecoverableException();
    }

    @Override
    public final Throwable getCause() {
        return (GooglePlayServicesAvailabilityException) super.getRecoverableException();
    }

   @Override
   public final GoogleAuthException getTypedCause() {
        return (GooglePlayServicesAvailabilityException) super.getRecoverableException();
    }

    public RecoverableAuthException(GoogleAuthException remoteParseException) {
        // Any GoogleAuthException is accepted here; the narrowing cast happens only when an
        // accessor reads it, and getCause makes stack traces show it as the cause.
        super(remoteParseException);
    }

}
