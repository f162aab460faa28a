package unnamed;

import java.security.Provider;

/**
 * Creates an object from a string and a java.security.Provider.
 */
public interface ProviderFactory {

    Object create(String name, Provider provider);

}
