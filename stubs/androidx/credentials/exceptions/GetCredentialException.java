/*
 * Unlike the library, type has no getter here.
 */
package androidx.credentials.exceptions;

/** Stand-in for androidx.credentials: a failed credential request. */
public abstract class GetCredentialException extends Exception {
    private final String type;

    protected GetCredentialException(String type, CharSequence errorMessage) {
        super(errorMessage == null ? null : errorMessage.toString());
        this.type = type;
    }
}
