/*
 * Entry set of a single-entry map: size is fixed at 1, and membership is checked against the map's
 * own lookup. Iteration and copying go through a list view that is built on first use and cached
 * in the inherited cachedList field, so later calls reuse it.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapEntrySet extends CachedListSet {
    public final transient SingletonImmutableMap map;
    public final transient Object[] entries;
    public final transient int size;

    public MapEntrySet(SingletonImmutableMap singletonImmutableMap, Object[] objArr) {
        super(4);
        this.map = singletonImmutableMap;
        this.entries = objArr;
        this.size = 1;
    }

    @Override
    public final boolean contains(Object obj) {
        if (obj instanceof Map.Entry) {
            Map.Entry<?, ?> entry = (Map.Entry) obj;
            Object key = entry.getKey();
            Object value = entry.getValue();
            // An entry with a null value never matches, and objects that are not entries fall
            // through to false. Otherwise the entry's value must equal the map's value for its
            // key.
            if (value == null) {
                return false;
            }
            if (value.equals(this.map.get(key))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Iterator iterator() {
        // Same lazy build-and-cache step as in copyTo, so whichever of the two runs first creates
        // the shared list.
        ImmutableList2 immutableList = this.cachedList;
        if (immutableList == null) {
            immutableList = new EntrySetList(this);
            this.cachedList = immutableList;
        }
        return immutableList.listIterator(0);
    }

    @Override
    public final int copyTo(Object[] objArr) {
        ImmutableList2 immutableList = this.cachedList;
        if (immutableList == null) {
            immutableList = new EntrySetList(this);
            this.cachedList = immutableList;
        }
        return immutableList.copyTo(objArr);
    }

    @Override
    public final int size() {
        return size;
    }
}
