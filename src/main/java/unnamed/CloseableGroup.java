/*
 * Bundles a list of readable sources with a name and an offset so they can all be closed in one
 * call.
 */
package unnamed;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Iterator;

public final class CloseableGroup implements Closeable {
    public final FlagHolder source;
    public final String name;
    public final long offset;
    public final ArrayList resources;

    public CloseableGroup(FlagHolder source, String name, long offset, ArrayList resources, long[] lengths) {
        // A null name or lengths array throws NullPointerException; the lengths array itself is
        // not kept.
        name.getClass();
        lengths.getClass();
        this.source = source;
        this.name = name;
        this.offset = offset;
        this.resources = resources;
    }

    @Override //  Closeable, AutoCloseable
    public final void close() {
        Iterator it = this.resources.iterator();
        while (it.hasNext()) {
            // Each source is closed quietly, so a failure on one does not stop the rest. The list
            // must hold only ReadableSource objects, or the cast throws.
            Closer2.closeQuietly((ReadableSource) it.next());
        }
    }
}
