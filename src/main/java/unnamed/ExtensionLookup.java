/*
 * Lazily resolves one shared ExtensionLookup. getInstance first touches SchemaLookup so that its
 * class is initialized. It then uses double-checked locking on the volatile instance field. Inside
 * the lock it reflectively calls a static getEmptyRegistry on RegistryClassHolder.registryClass.
 * It falls back to EMPTY when that class is null, the call throws, or the call returns null.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;

public final class ExtensionLookup {
    public static final ExtensionLookup EMPTY;
    public static volatile ExtensionLookup instance;

    static {
        ExtensionLookup reg = new ExtensionLookup();
        Map<?, ?> map = Collections.EMPTY_MAP;
        EMPTY = reg;
    }

    public static ExtensionLookup getInstance() {
        // read only for its class initialization
        SchemaLookup schemas = SchemaLookup.INSTANCE;
        if (instance == null) {
            synchronized (ExtensionLookup.class) {
                // The second check under the lock stops two racing threads from both doing the
                // reflective lookup and publishing different objects.
                if (instance == null) {
                    Class<?> registry = RegistryClassHolder.registryClass;
                    ExtensionLookup emptyRegistry;
                    if (registry != null) {
                        try {
                            Method m = registry.getDeclaredMethod("getEmptyRegistry", new Class[0]);
                            emptyRegistry = (ExtensionLookup) m.invoke(null, new Object[0]);
                        } catch (Exception e) {
                            emptyRegistry = null;
                        }
                    } else {
                        emptyRegistry = null;
                    }
                    if (emptyRegistry == null) {
                        emptyRegistry = EMPTY;
                    }
                    instance = emptyRegistry;
                }
            }
        }
        return instance;
    }
}
