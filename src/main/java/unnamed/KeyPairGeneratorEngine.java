package unnamed;

import java.security.KeyPairGenerator;
import java.security.Provider;

/**
 * Tink's engine factory for key pair generators: one for an algorithm, from the given provider or
 * the default ones. Library code the compiler had merged into AudioBridge; nothing in the app
 * calls it, so it stays out of the build.
 */
public final class KeyPairGeneratorEngine {

	public Object createKeyPairGenerator(final String algorithm,
			final Provider provider) {
		Object kpg = null;

		try {
			if (provider == null) {
				kpg = KeyPairGenerator.getInstance(algorithm);
			} else {
				kpg = KeyPairGenerator.getInstance(algorithm, provider);
			}
		} catch (final Throwable throwable) {
			throw sneakyThrow(throwable);
		}

		return kpg;
	}

	/**
	 * The unchecked cast lets a checked throwable pass without declaring it; the return type only
	 * allows "throw sneakyThrow(...)" at call sites.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable t) throws T {
		throw (T) t;
	}
}
