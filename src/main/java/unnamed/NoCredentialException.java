/*
 * Text exception tagged with the Android no-credential error type string.
 */
package unnamed;

public final class NoCredentialException extends TextException {
    public NoCredentialException(CharSequence message) {
        super(message, "android.credentials.GetCredentialException.TYPE_NO_CREDENTIAL");
    }
}
