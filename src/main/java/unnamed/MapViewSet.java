/*
 * A live Set view over a CacheMap: kind 0 acts as the entry set and any other kind as the key set.
 * Size, emptiness and clear go straight to the map, and iteration uses a CacheMapIterator in mode
 * 0 or 1 to match the kind.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public final class MapViewSet extends AbstractSet {
    public final int kind;
    public final CacheMap map;
    public final CacheMap backingMap;

    public MapViewSet(CacheMap map, int kind) {
        this.kind = kind;
        this.map = map;
        // Both fields hold the same map passed to the constructor.
        this.backingMap = map;
    }

    @Override
    public final void clear() {
        this.backingMap.clear();
    }

    @Override
    public final boolean contains(Object o) {
        CacheMap map = this.map;
        switch (this.kind) {
            case 0:
                // An entry matches only when its key is non-null, the map holds a non-null value
                // for that key, and the map's valueEquivalence deems the two values equivalent. A
                // non-entry, a null key or an absent value gives false.
                if (!(o instanceof Map.Entry)) {
                    return false;
                }
                Map.Entry entry = (Map.Entry) o;
                Object key = entry.getKey();
                if (key == null) {
                    return false;
                }
                Object value = map.get(key);
                return value != null && map.valueEquivalence.equivalent(entry.getValue(), value);
            default:
                return map.containsKey(o);
        }
    }

    @Override
    public final boolean isEmpty() {
        return this.backingMap.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        CacheMap map = this.map;
        switch (this.kind) {
            case 0:
                return new CacheMapIterator(map, 0);
            default:
                return new CacheMapIterator(map, 1);
        }
    }

    @Override
    public final boolean remove(Object o) {
        CacheMap map = this.map;
        switch (this.kind) {
            case 0:
                boolean removed = false;
                // Removes only when the map still holds the key with a value matching the entry's
                // value, through the two-argument remove. Non-entries and null keys are left alone
                // and give false.
                if (o instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) o;
                    Object key = entry.getKey();
                    if (key != null && map.remove(key, entry.getValue())) {
                        removed = true;
                    }
                }

                return removed;
            default:
                // Key-set removal reports true only when the map returned a non-null previous
                // value.
                return map.remove(o) != null;
        }
    }

    @Override
    public final int size() {
        return this.backingMap.size();
    }
}
