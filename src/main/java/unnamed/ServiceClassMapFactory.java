package unnamed;

import java.util.Set;

/**
 * A component factory that builds the service map from the container's set of service holders.
 */
public final class ServiceClassMapFactory implements ComponentFactory {

    @Override
    public Object convert(ObjectContainer parent) {
        Set set = parent.setOf(ServiceHolder2.class);
        return new ServiceClassMap(set);
    }
}
