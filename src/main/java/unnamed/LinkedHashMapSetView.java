/*
 * A Set view whose behaviour is chosen by kind. Kind 0 shows a LinkedConcurrentMap's entries and
 * kind 1 its keys, both reading its inner map. Kind 2 merges a DriveResourceBase's localEntries
 * with an EntryCollection built over its config map. For kind 2, size, clear and iterator cover
 * both parts, while contains, remove and toArray fall back on AbstractSet, which walks iterator().
 */
package unnamed;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public final class LinkedHashMapSetView extends AbstractSet {
    /**
     * 0 is entries, 1 is keys, 2 is the resource view; only the DriveResourceBase constructor sets
     * 2.
     */
    public final int kind;
    /**
     * For kinds 0 and 1 this is the same map as backing. For kind 2 it is the resource whose
     * localEntries are merged in.
     */
    public final AbstractMap owner;

    public final Object backing;

    public LinkedHashMapSetView(DriveResourceBase resourceBase) {
        this.kind = 2;
        this.owner = resourceBase;
        // The collection is built once here, so kind 2 always reads this resource's config map.
        EntrySource source = new EntrySource(resourceBase, resourceBase.config.map);
        this.backing = new EntryCollection(source, 2);
    }

    /**
     * Kind 2 clears both parts, so that size afterwards counts neither.
     */
    @Override
    public final void clear() {
        switch (this.kind) {
            case 0: /* entries */
                ((LinkedConcurrentMap) this.backing).clear();
                break;
            case 1: /* keys */
                ((LinkedConcurrentMap) this.backing).clear();
                break;
            default:
                ((DriveResourceBase) this.owner).localEntries.clear();
                ((EntryCollection) this.backing).clear();
        }
    }

    /**
     * Adding to the entry view is rejected. The other kinds reach AbstractSet.add, which throws
     * UnsupportedOperationException too.
     */
    @Override
    public boolean add(Object o) {
        switch (this.kind) {
            case 0: /* entries */
                Map.Entry entry = (Map.Entry) o;
                throw new UnsupportedOperationException("ConcurrentLinkedHashMap does not allow add to be called on entrySet()");
            default:
                return super.add(o);
        }
    }

    @Override
    public final int size() {
        switch (this.kind) {
            case 0: /* entries */
                return ((LinkedConcurrentMap) this.backing).map.size();
            case 1: /* keys */
                return ((LinkedConcurrentMap) this.backing).map.size();
            default:
                // Kind 2 reports the sum of the local entry count and the collection's size.
                int size = ((DriveResourceBase) this.owner).localEntries.size();
                return ((EntryCollection) this.backing).size() + size;
        }
    }

    @Override
    public Object[] toArray() {
        switch (this.kind) {
            case 0: /* entries */
                return super.toArray();
            case 1: /* keys */
                return ((LinkedConcurrentMap) this.backing).map.keySet().toArray();
            default:
                return super.toArray();
        }
    }

    @Override
    public Object[] toArray(Object[] objectArr) {
        switch (this.kind) {
            case 0: /* entries */
                return super.toArray(objectArr);
            case 1: /* keys */
                return ((LinkedConcurrentMap) this.backing).map.keySet().toArray(objectArr);
            default:
                return super.toArray(objectArr);
        }
    }

    /**
     * For entries, a pair is removed only while its key still maps to that value. For keys, the
     * result is true when the removed value was non-null.
     */
    @Override
    public boolean remove(Object o) {
        switch (this.kind) {
            case 0: /* entries */
                if (o instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) o;
                    return ((LinkedConcurrentMap) this.backing).remove(entry.getKey(), entry.getValue());
                }
                return false;
            case 1: /* keys */
                return ((LinkedConcurrentMap) this.backing).remove(o) != null;
            default:
                return super.remove(o);
        }
    }

    /**
     * Kinds 0 and 1 share one iterator class and differ only in the mode passed; kind 2 walks the
     * resource together with its collection.
     */
    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0: /* entries */
                return new LinkedMapIterator((LinkedConcurrentMap) this.owner, 0);
            case 1: /* keys */
                return new LinkedMapIterator((LinkedConcurrentMap) this.owner, 2);
            default:
                return new ResourceIterator((DriveResourceBase) this.owner, (EntryCollection) this.backing);
        }
    }

    /**
     * For entries, the key's node is looked up and its value compared with equals, so a key
     * present with another value gives false.
     */
    @Override
    public boolean contains(Object o) {
        switch (this.kind) {
            case 0: /* entries */
                if (o instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) o;
                    LinkedNode linkedNode = (LinkedNode) ((LinkedConcurrentMap) this.backing).map.get(entry.getKey());
                    return linkedNode != null && linkedNode.getValue().equals(entry.getValue());
                }
                return false;
            case 1: /* keys */
                return ((LinkedConcurrentMap) this.owner).map.containsKey(o);
            default:
                return super.contains(o);
        }
    }

    /**
     * Used for kinds 0 and 1; the same map serves as owner and backing.
     */
    public LinkedHashMapSetView(LinkedConcurrentMap concurrentLinkedHashMap, int kind) {
        this.kind = kind;
        this.owner = concurrentLinkedHashMap;
        this.backing = concurrentLinkedHashMap;
    }
}
