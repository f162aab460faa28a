/*
 * Gives each thread its own Mac, made on that thread's first get from the params' algorithm name
 * and key. An unknown algorithm or a rejected key surfaces as an IllegalStateException.
 */
package unnamed;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Holds one initialized {@link Mac} per thread.
 */
public final class MacThreadLocal extends ThreadLocal {

	public final PrfHmacJce params;

	public MacThreadLocal(PrfHmacJce params) {
		this.params = params;
	}

	@Override
	public final Object initialValue() {
		try {
			String algorithm = (String) params.algorithm;
			Mac mac = Mac.getInstance(algorithm);
			mac.init((SecretKeySpec) params.key);
			return mac;
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
