/*
 * Chooses the process-wide ContextStorage once, during class initialisation. It reflectively
 * builds the gRPC override class through its no-argument constructor and falls back to
 * DefaultContextStorage when that fails. A missing class is remembered and logged at FINE only
 * after storage is assigned, while any other failure is reported through ErrorLog.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

public abstract class ContextStorageProvider
{
    public static final ContextStorage storage;
    
    static {
        final AtomicReference<Throwable> atomicReference = new AtomicReference<Throwable>();
        ContextStorage contextStorage;
        try {
            contextStorage = Class.forName("io.grpc.override.ContextStorageOverride").asSubclass(ContextStorage.class).getConstructor((Class<?>[])new Class[0]).newInstance(new Object[0]);
        }
        catch (ClassNotFoundException ex) {
            atomicReference.set(ex);
            contextStorage = new DefaultContextStorage();
        }
        catch (Exception ex2) {
            ErrorLog.logError("Storage override failed to initialize", ex2);
            // Other construction failures fall back to the default storage.
            contextStorage = new DefaultContextStorage();
        }
        storage = contextStorage;
        final Throwable t = atomicReference.get();
        if (t != null) {
            ContextLogger.LOGGER.log(Level.FINE, "Storage override doesn't exist. Using default", t);
        }
    }
}
