package androidx.credentials.exceptions;

/** Stand-in for androidx.credentials: no credential is available for the request. */
public final class NoCredentialException extends GetCredentialException {
    public NoCredentialException(CharSequence errorMessage) {
        super("android.credentials.GetCredentialException.TYPE_NO_CREDENTIAL", errorMessage);
    }
}
