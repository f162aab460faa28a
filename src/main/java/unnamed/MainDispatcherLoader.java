/*
 * A static initializer resolves the main-thread dispatcher once, when the class loads. It reads a
 * system property and keeps it null if a SecurityException stops the read. It then builds an
 * iterator over a single DispatcherFactory, drains it through sequence wrappers into a list and
 * takes the first factory. With a factory and a main looper present, it builds a LooperDispatcher
 * on a handler for that looper. Otherwise it calls Checks.fail with a message.
 */
package unnamed;

import android.os.Looper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

/**
 * loads the dispatcher running on the main looper
 */
public abstract class MainDispatcherLoader {
    /**
     * Assigned only at the end of the static block, and holds null on the branches that call
     * Checks.fail if that call returns.
     */
    public static final LooperDispatcher MAIN_DISPATCHER;

    static {
        int mode = ServiceLoaderConfig.mode;
        Object factory = null;
        LooperDispatcher dispatcher = null;
        String property = null;
        try {
            property = System.getProperty("kotlinx.coroutines.fast.service.loader");
        } catch (SecurityException e) {
            // property not readable, keep the default
        }
        if (property != null) {
            Boolean.parseBoolean(property);
        }
        Iterator iterator;
        try {
            iterator = Arrays.asList(new DispatcherFactory[]{new DispatcherFactory()}).iterator();
        } catch (Throwable e) {
            // Any Throwable raised while building the iterator is rethrown as
            // ServiceConfigurationError, keeping its message and cause.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        IteratorSequence sequence = new IteratorSequence(2, iterator);
        // toList drains the whole sequence up front, so the iterator below walks a finished list.
        Iterator factories = SequenceUtil.toList(new OnceSequence(sequence)).iterator();
        if (factories.hasNext()) {
            factory = factories.next();
            // the first factory is kept, the remaining ones are only consumed
            if (factories.hasNext()) {
                do {
                    factories.next();
                } while (factories.hasNext());
            }
        }
        if (factory != null) {
            Looper mainLooper = Looper.getMainLooper();
            if (mainLooper != null) {
                dispatcher = new LooperDispatcher(Handlers.forLooper(mainLooper), false);
            } else {
                Checks.fail("The main looper is not available");
            }
        } else {
            Checks.fail("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
        }
        MAIN_DISPATCHER = dispatcher;
    }
}
