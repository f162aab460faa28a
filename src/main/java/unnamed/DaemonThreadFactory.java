/*
 * Creates threads with the JDK default thread factory, then marks each one as a daemon and routes
 * its uncaught exceptions to the given handler.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class DaemonThreadFactory implements ThreadFactory {

    public static final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    public final StackTracePrinter handler;


    public DaemonThreadFactory(StackTracePrinter handler) {
        this.handler = handler;
    }

    @Override
    public final Thread newThread(Runnable r) {
        Thread thread = defaultFactory.newThread(r);
        thread.setUncaughtExceptionHandler(handler);
        // Daemon threads do not keep the JVM running after all non-daemon threads finish.
        thread.setDaemon(true);
        return thread;
    }
}
