/*
 * Presents a Map2 as a set of its entries. Membership looks up the entry's key and compares the
 * stored value with equals, so an entry whose map value is null never counts as contained.
 * Iteration walks a list view from index 0, the size comes from the map's entries collection, and
 * the hash is the sum of the hashes of the map's entry set.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapEntrySetView extends AbstractSet2 {
    public final Map2 map;

    public MapEntrySetView(Map2 map2) {
        super(3);
        this.map = map2;
    }

    @Override
    public final boolean contains(Object obj) {
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            Object obj2 = this.map.get(entry.getKey());
            if (obj2 != null && obj2.equals(entry.getValue())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return EmojiConsistencySets.sumHashCodes(this.map.entrySet());
    }

    @Override
    public final Iterator iterator() {
        return asList().listIterator(0);
    }

    @Override
    public final AbstractIterator listIterator2() {
        return asList().listIterator(0);
    }

    @Override
    public final int size() {
        return this.map.entries.size();
    }

    @Override
    public final SetView createEntryIterator() {
        return new EntryList(this);
    }
}
