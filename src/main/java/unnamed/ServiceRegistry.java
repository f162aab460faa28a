/*
 * Builds, once at class load, the list of registered service instances, here one
 * UncaughtHandlerCompat, read through IterableWrapper and OnceSequence.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

public abstract class ServiceRegistry {
    public static final List SERVICES;

    static {
        Iterator iterator;
        try {
            iterator = Arrays.asList(new UncaughtHandlerCompat[]{new UncaughtHandlerCompat()}).iterator();
        } catch (Throwable e) {
            // Any failure creating the instances becomes a ServiceConfigurationError, which fails
            // class initialization.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        IterableWrapper wrapper = new IterableWrapper(2, iterator);

        SERVICES = CollectionUtils.toList(new OnceSequence(wrapper));
    }
}
