/*
 * Credential exception whose type defaults to the interrupted type string; a type given by the
 * caller must not be empty.
 */
package unnamed;

public final class InterruptedCredentialException extends Task3
{
	public InterruptedCredentialException(CharSequence message,
										  String type)
	{
		super(message, type);
		if (!(type.length() > 0))
		{
			AppLog.fail("type must not be empty");
			throw null;
		}
	}

	public InterruptedCredentialException(CharSequence message)
	{
		super(message,
				"android.credentials.GetCredentialException.TYPE_INTERRUPTED");
	}
}
