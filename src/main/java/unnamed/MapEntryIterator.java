/*
 * Walks a SmallArrayMap's entries, first the entries in its list and then those in its overflow
 * map. index marks the last list entry returned. Once it passes the list's end, the walk moves to
 * an iterator over the overflow map, which is created on first use. remove is allowed once per
 * call to next.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapEntryIterator implements Iterator {
    public boolean removable;
    public Iterator entryIterator;
    public final SmallArrayMap owner;
    public int index;

    public MapEntryIterator(SmallArrayMap owner) {
        this.owner = owner;
        this.index = -1;
    }

    public final Iterator getMapIterator() {
        if (entryIterator == null) {
            entryIterator = owner.overflowEntries.entrySet().iterator();
        }

        return entryIterator;
    }

    @Override
    public final boolean hasNext() {
        // Checks that the overflow map is not empty before touching its iterator, so no iterator
        // is made for a map that has nothing in it.
        return ((this.index + 1 < owner.entryList.size()) || (!owner.overflowEntries.isEmpty() && getMapIterator().hasNext()));
    }

    @Override
    public final Object next() {
        this.removable = true;
        return ((++this.index < owner.entryList.size()) ? (Map.Entry) owner.entryList.get(this.index) : (Map.Entry) this.getMapIterator().next());
    }

    @Override
    public final void remove() {
        if (this.removable) {
            this.removable = false;
            int expected = SmallArrayMap.modificationCount;
            this.owner.checkMutable();
            if (this.index < this.owner.entryList.size()) {
                // index is lowered after the removal, so the entry that moves into the freed slot
                // is the next one returned.
                this.owner.removeArrayEntryAt(this.index--);
            } else {
                // Past the list, the removal goes through the overflow iterator, which removes the
                // entry returned last.
                this.getMapIterator().remove();
            }
        } else {
            throw new IllegalStateException("remove() was called before next()");
        }
    }
}
