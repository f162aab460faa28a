/*
 * Immutable holder for an access token string, its expiry value and the wall-clock time in
 * milliseconds at which it was built.
 */
package unnamed;

public final class AccessToken {
	public static final TokenSerializer serializer = new TokenSerializer();
	public final long creationTime;
	public final long expiresIn;
	public final String token;

	public AccessToken(String tkn, long expiresIn) {
		if (tkn == null) {
			Check.throwNullPointer("access token can't be null.");
			// Reached only if the helper returns instead of throwing; throwing null raises a
			// NullPointerException in any case.
			throw null;
		}
		this.token = tkn;
		this.expiresIn = expiresIn;
		this.creationTime = System.currentTimeMillis();
	}
}
