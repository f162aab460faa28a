package unnamed;

import java.security.Provider;

/**
 * Makes a key agreement for an algorithm, from the given provider or the default one (null).
 */
public interface KeyAgreementProvider {
    Object getKeyAgreement(String algorithm, Provider provider);
}
