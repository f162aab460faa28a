package unnamed;

import android.content.Context;

/**
 * The Firebase log transport's injected factory of its service component from a backend provider, a
 * config provider and the context module. Its constructor (kind 10) and create stood in
 * VariationBuilder, which no longer implements Provider2; nothing in the app calls them. The
 * provider, module and component classes are the library's own, so this file stays out of the build
 * (README).
 */
public final class ServiceComponentFactory implements Provider2 {
    public final Object first;
    public final Object second;
    public final Object third;

    public ServiceComponentFactory(Provider2 constructor, Provider2 constructor2, ModuleRef contextModule) {
        first = constructor;
        second = constructor2;
        third = contextModule;
    }

    @Override
    public Object create() {
        // Each create call asks both providers again, so it builds a new ServiceComponent every
        // time.
        Object element =
            ((Provider2)first).create();
        ServiceConfig settings = 
            (ServiceConfig)
                ((Provider2)second).create();
        ContextProvider provider = 
            (ContextProvider)((ModuleRef)third).value;
        Context appContext = 
            provider.context;
        
        ServiceComponent t = 
            new ServiceComponent(
                (ServiceBackend)element,
                settings,
                appContext);
        return t;
    }
}
