package unnamed;

import java.util.Collection;
import java.util.Iterator;

/**
 * Holds a bunch of resources that all need closing at the end.
 */
public abstract class ResourceHolder {

    public final ResourceRegistry closeables = new ResourceRegistry();

    /**
     * The registry is marked closed before its lock is taken, so a second call skips the closing.
     * onClosed still runs on every call.
     */
    public final void closeAll() {
        ResourceRegistry registry = this.closeables;
        if (registry != null && !registry.closed) {
            registry.closed = true;
            synchronized (registry.lock) {
                for (AutoCloseable closeable : (Collection<AutoCloseable>) registry.keyedResources.values()) {
                    ResourceRegistry.closeQuietly(closeable);
                }
                Iterator iterator = registry.resources.iterator();
                while (iterator.hasNext()) {
                    ResourceRegistry.closeQuietly((AutoCloseable) iterator.next());
                }
                // Only the unkeyed list is cleared; the keyed map keeps its closed entries.
                registry.resources.clear();
            }
        }

        onClosed();
    }

    /**
     * Callback to do extra things after all resources are closed.
     */
    public void onClosed() {
    }
}
