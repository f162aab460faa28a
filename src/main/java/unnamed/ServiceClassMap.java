package unnamed;

import java.util.HashMap;
import java.util.Set;

/**
 * A component library's map of services by key class, filled from the bindings of a component
 * container's set.
 */
public final class ServiceClassMap {
    public Object target;

    public ServiceClassMap(final Set set) {
        this.target = new HashMap();
        for (final ClassBinding binding : (Set<ClassBinding>) set) {
            ((HashMap) this.target).put(ServiceKey.class, binding.value);
        }
    }
}
