/*
 * A TextException tagged with the platform's user-canceled credential error type.
 */
package unnamed;

public final class UserCanceledCredentialException extends TextException {
	public UserCanceledCredentialException(final CharSequence errMessage) {
		super(errMessage, "android.credentials.GetCredentialException.TYPE_USER_CANCELED");
	}
}
