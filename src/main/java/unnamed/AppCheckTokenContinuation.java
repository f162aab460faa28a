package unnamed;

/**
 * Firebase App Check's token continuation: it hands back the cached token while it is valid for
 * more than five minutes, and otherwise an error token. Its body stood in CallbackAdapter2, where
 * the compiler had merged it; nothing in the app calls it. It needs the library's obfuscated task
 * and token classes, so this file stays out of the build (README).
 */
public final class AppCheckTokenContinuation {
	public final int kind;
	public final Object delegate;

	public AppCheckTokenContinuation(final int kind, final Object delegate) {
		this.kind = kind;
		this.delegate = delegate;
	}

	public y75 e(final p05 previous) {
		final FirebaseAppCheckClient firebaseAppCheckClient = (FirebaseAppCheckClient) delegate;
		final TokenListener token = firebaseAppCheckClient.tokenRefresher;
		if (token != null) {
			final long expiresAt = token.b + token.c;
			if (expiresAt - System.currentTimeMillis() > 300000L) {
				final TokenListener tokenRefresher2 = firebaseAppCheckClient.tokenRefresher;
				MidiStatusNames.g(tokenRefresher2);
				return t05.e(new ya0(tokenRefresher2.a, null));
			}
		}
		// When there is no token, or it expires too soon, the result carries a fixed error token
		// together with an exception instead of throwing.
		final ya0 result = new ya0("eyJlcnJvciI6IlVOS05PV05fRVJST1IifQ==", new MidiException("No AppCheckProvider installed."));
		return t05.e(result);
	}
}
