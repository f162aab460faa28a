/*
 * Creates event backends by name on first request and caches each result, so later requests for
 * the same name get the same object back. getOrCreateBackend asks the DrawableCache for a factory.
 * It builds a BackendSetup from the context and the two clocks held by the AppContext2 config,
 * then stores whatever the factory creates. The whole lookup runs under the instance lock.
 */
package unnamed;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

import java.util.HashMap;

public final class BackendRegistry {
    public final HashMap cache = new HashMap();

    public final DrawableCache system;
    public final AppContext2 config;

    public BackendRegistry(Context outer, AppContext2 businessInterface) {
        DrawableCache factories = new DrawableCache(22, outer);
        config = businessInterface;
        system = factories;
    }

    public final EventBackend getOrCreateBackend(String backendName) {
        Object value;
        EventBackend result;
        synchronized(this) {
            if (!cache.containsKey(backendName)) {
                CctBackendFactory factoryObj = this.system.loadFactory(backendName);
                // With no factory for the name, the method returns null and caches nothing, so a
                // later call asks the loader again.
                if (factoryObj == null) {
                    return null;
                }

                BackendSetup backendContext = new BackendSetup((Context)this.config.context, (ClockSource)this.config.wallClock, (ClockSource)this.config.uptimeClock, backendName);
                value = factoryObj.create(backendContext);
                this.cache.put(backendName, value);
            } else {
                value = cache.get(backendName);
            }

            result = (EventBackend)value;
        }

        return result;
    }
}
