package unnamed;

import java.security.Provider;

/**
 * Makes a message digest for an algorithm, from the given provider or the default one (null).
 */
public interface DigestFactory {
    Object createDigest(String algorithm, Provider provider);
}
