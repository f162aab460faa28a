/*
 * Presents a Map2 as a list of entries, each built on demand from its parallel keys and values
 * lists by index.
 */
package unnamed;

import java.util.AbstractMap;

public final class EntryList extends SetView {
    public final MapEntrySetView parent;

    public EntryList(MapEntrySetView parent) {
        super(3);
        this.parent = parent;
    }

    @Override
    public final Object get(int index) {
        Map2 map = this.parent.map;
        // Each call makes a new immutable entry, so nothing can be written back through it.
        return new AbstractMap.SimpleImmutableEntry<>(map.keys.list.get(index), map.values.get(index));
    }

    @Override
    public final int size() {
        Map2 map = this.parent.map;
        return map.values.size();
    }
}
