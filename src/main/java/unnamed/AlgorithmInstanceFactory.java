package unnamed;

import java.security.Provider;

/**
 * Makes the engine of one kind (a signature) for an algorithm, from the given security provider or,
 * with none, from the default ones.
 */
public interface AlgorithmInstanceFactory {
    Object getInstance(String algorithm, Provider provider);
}
