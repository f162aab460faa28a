/*
 * Copies the items of an IterableSource into a List, choosing the form by item count, and
 * estimates the size of any Iterable.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class CollectionUtils {

    public static List toList(IterableSource source) {
        Iterator it = source.iterator();
        // Zero items give CollectionUtil.EMPTY, one item a singleton list that cannot be modified,
        // and two or more a new ArrayList, so callers must not rely on adding to the result.
        if (!it.hasNext()) {
            return CollectionUtil.EMPTY;
        }
        Object first = it.next();
        if (!it.hasNext()) {
            return Collections.singletonList(first);
        }
        ArrayList al = new ArrayList<>();
        al.add(first);
        while (it.hasNext()) {
            al.add(it.next());
        }
        return al;
    }

    /** The size of a collection; for other iterables, whose size is unknown, 10. */
    public static int sizeOrDefault(Iterable iterable) {
        return iterable instanceof java.util.Collection ? ((java.util.Collection) iterable).size() : 10;
    }
}
