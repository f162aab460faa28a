package unnamed;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class ResourceRegistry {
    public volatile boolean closed;

    /**
     * A key type is used here as a queue, built with the argument 19.
     */
    public final ContinuationInterceptorKey queue = new ContinuationInterceptorKey(19);
    public final LinkedHashMap entries = new LinkedHashMap<>();
    public final LinkedHashSet keys = new LinkedHashSet<>();

    /**
     * A null resource is ignored; a failure on close is rethrown as a runtime exception.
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
