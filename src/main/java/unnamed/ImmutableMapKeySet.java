/*
 * Presents the keys of an ImmutableMap as a read-only set. Membership checks go through the map
 * lookup, while iteration and array copying follow the list's order. size comes from the map, so
 * the map and the list must hold the same keys.
 */
package unnamed;

import java.util.Iterator;

/**
 * An immutable set backed by an {@link ImmutableMap}.
 */
public final class ImmutableMapKeySet extends SetBase {

    public final transient ImmutableMap map;
    public final transient ImmutableList list;

    public ImmutableMapKeySet(ImmutableMap map, ImmutableList list) {
        super(1);
        this.map = map;
        this.list = list;
    }

    @Override
    public boolean contains(Object object) {
        // Any key whose lookup yields null counts as absent.
        return this.map.get(object) != null;
    }

    @Override
    public Iterator iterator() {
        return this.list.listIterator(0);
    }

    @Override
    public int copyIntoArray(Object[] dst) {
        return this.list.copyIntoArray(dst);
    }

    @Override
    public int size() {
        return this.map.size;
    }
}
