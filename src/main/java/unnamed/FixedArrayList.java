/*
 * Shows the first size slots of an array as a read-only list; AbstractList's defaults make add and
 * set throw UnsupportedOperationException.
 */
package unnamed;

import java.util.AbstractList;

/**
 * A fixed-size list over the first {@code size} items of an array.
 */
public final class FixedArrayList<E> extends AbstractList<E> {

    public final int size;

    public final Object[] items;

    public FixedArrayList(int size, Object[] items) {
        this.size = size;
        this.items = items;
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        // Bounds come from size, not the array length, so any slots past size stay hidden.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Index: " + index);
        }
        return (E) items[index];
    }

    @Override
    public int size() {
        return size;
    }
}
