/*
 * Holds keyed and plain resources in insertion order with a closed flag, and closes single
 * resources through closeQuietly.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class ResourceRegistry {
    public volatile boolean closed;

    /** guards the two collections while they are closed */
    public final Object lock = new Object();
    public final LinkedHashMap keyedResources = new LinkedHashMap<>();
    public final LinkedHashSet resources = new LinkedHashSet<>();

    /**
     * Null is ignored; an exception from close is passed to SwitchDelegate.throwRuntime.
     */
    public static final void closeQuietly(AutoCloseable resource) {
        if (resource == null) {
            return;
        }
        try {
            resource.close();
        } catch (Exception e) {
            SwitchDelegate.throwRuntime(e);
        }
    }
}
