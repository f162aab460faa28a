/*
 * Read-only list view that presents a MapEntrySet's flat key-value array as map entries, building
 * a new immutable entry on each get. Size is read from the source on every call, so the view
 * follows the source's current size.
 */
package unnamed;

import java.util.Objects;

import java.util.AbstractMap;

public final class ArrayMapEntryList extends ImmutableList2 {
    public final MapEntrySet source;

    @Override
    public final Object get(int i) {
        MapEntrySet mapEntrySet = this.source;
        MidiStatusNames.checkIndex(i, mapEntrySet.size);
        // keys and values alternate in the backing array
        Object[] entries = mapEntrySet.entries;
        // Entry i occupies slots 2i and 2i+1; e.g. i = 3 reads the key at 6 and the value at 7.
        int i2 = i + i;
        Object key = entries[i2];
        // A null key or value in a slot below size throws NullPointerException instead of
        // producing an entry.
        Objects.requireNonNull(key);
        Object value = entries[i2 + 1];
        Objects.requireNonNull(value);
        return new AbstractMap.SimpleImmutableEntry<>(key, value);
    }

    @Override
    public final int size() {
        return this.source.size;
    }

    public ArrayMapEntryList(MapEntrySet mapEntrySet) {
        super(4);
        this.source = mapEntrySet;
    }
}
