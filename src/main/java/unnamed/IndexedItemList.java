/*
 * Exposes an array of ListItem as a fixed-size random-access list whose size and get come straight
 * from items. The search methods return false or -1 for objects that are not ListItem and hand the
 * rest to the parent's ListItem overloads.
 */
package unnamed;

import java.util.RandomAccess;

public final class IndexedItemList extends AbstractIndexedList implements RandomAccess {
    public final ListItem[] items;
    public final int[] indices;

    public IndexedItemList(ListItem[] items, int[] indices) {
        super(0);
        this.items = items;
        this.indices = indices;
    }

    @Override
    public final int getSize() {
        return this.items.length;
    }

    @Override
    public final boolean contains(Object item) {
        if (!(item instanceof ListItem)) {
            return false;
        } else {
            return super.contains((ListItem)item);
        }
    }

    /**
     * An index outside items throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public final Object get(int index) {
        return this.items[index];
    }

    @Override
    public final int indexOf(Object item) {
        if (!(item instanceof ListItem)) {
            return -1;
        } else {
            return super.indexOf((ListItem)item);
        }
    }

    @Override
    public final int lastIndexOf(Object item) {
        if (!(item instanceof ListItem)) {
            return -1;
        } else {
            return super.lastIndexOf((ListItem)item);
        }
    }
}
