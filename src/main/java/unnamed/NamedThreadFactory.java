/*
 * Makes threads that all share one name and one daemon flag. newThread only creates the thread
 * around the runnable, so the caller must still start it.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final boolean daemon;
    public final String name;

    public NamedThreadFactory(String name, boolean daemon) {
        this.name = name;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread result = new Thread(runnable, this.name);
        result.setDaemon(this.daemon);
        return result;
    }
}
