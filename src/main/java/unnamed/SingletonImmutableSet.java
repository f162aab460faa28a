/*
 * An immutable set that answers membership through the map and does iteration and array copying
 * through the list. Both are transient fields fixed at construction.
 */
package unnamed;

import java.util.Iterator;

public final class SingletonImmutableSet extends BaseImmutableSet {
    public final transient SingletonImmutableMap map;
    public final transient BaseImmutableList list;

    public SingletonImmutableSet(SingletonImmutableMap map, BaseImmutableList list) {
        super(4);
        this.map = map;
        this.list = list;
    }

    @Override
    public final boolean contains(Object object) {
        // An element counts as present only when the map returns non-null for it.
        return this.map.get(object) != null;
    }

    @Override
    public final Iterator iterator() {
        return this.list.listIterator(0);
    }

    @Override
    public final int copyIntoArray(Object[] dst) {
        return this.list.copyIntoArray(dst);
    }

    @Override
    public final int size() {
        // Fixed at 1, whatever the list holds.
        return 1;
    }
}
