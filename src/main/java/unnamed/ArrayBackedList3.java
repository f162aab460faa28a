/*
 * Provides a growable list stored in an object array, where size counts the used slots and the
 * array length is the capacity. Every write first calls ensureMutable, and each change raises
 * modCount. EMPTY is a single shared instance with no capacity that is marked immutable.
 */
package unnamed;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ArrayBackedList3 extends MutableListBase implements RandomAccess {
    public static final ArrayBackedList3 EMPTY;
    public Object[] elements;
    public int size;

    static {
        // The shared empty instance is made immutable so that no caller can add to it.
        ArrayBackedList3 emptyList = new ArrayBackedList3(0, new Object[0]);
        EMPTY = emptyList;
        emptyList.mutable = false;
    }

    public ArrayBackedList3(int size, Object[] elements) {
        this.elements = elements;
        this.size = size;
    }

    /**
     * A valid index runs from 0 to size - 1; for example, size 3 accepts 0, 1 and 2.
     */
    public final void checkIndex(int i) {
        if (i < 0 || i >= this.size) {
            throw new IndexOutOfBoundsException(Strings2.newBuilderWith(i, "Index:", ", Size:").append(this.size).toString());
        }
    }

    @Override
    public final void add(int i, Object element) {
        ensureMutable();
        // Unlike get, insertion also accepts i equal to size, which appends at the end.
        if (i >= 0) {
            int currentSize = this.size;
            if (i <= currentSize) {
                Object[] array = this.elements;
                if (currentSize < array.length) {
                    // When there is spare capacity, the tail from i moves right by one slot in
                    // place.
                    System.arraycopy(array, i, array, i + 1, currentSize - i);
                } else {
                    // A full array grows to size * 3 / 2 + 1, so 4 becomes 7. The copy is made in
                    // two parts and leaves a gap at i for the new element.
                    Object[] grown = new Object[((currentSize * 3) / 2) + 1];
                    System.arraycopy(array, 0, grown, 0, i);
                    Object[] current = this.elements;
                    System.arraycopy(current, i, grown, i + 1, this.size - i);
                    this.elements = grown;
                }
                this.elements[i] = element;
                this.size++;
                this.modCount++;
                return;
            }
        }
        throw new IndexOutOfBoundsException(Strings2.newBuilderWith(i, "Index:", ", Size:").append(this.size).toString());
    }

    @Override
    public final IndexedList subListFrom(int i) {
        if (i < this.size) {
            MultiCallback.throwIllegalArgument();
            return null;
        }
        return new ArrayBackedList3(this.size, Arrays.copyOf(this.elements, i));
    }

    @Override
    public final Object get(int i) {
        checkIndex(i);
        return this.elements[i];
    }

    @Override
    public final Object remove(int i) {
        ensureMutable();
        checkIndex(i);
        Object[] array = this.elements;
        Object removed = array[i];
        int currentSize = this.size;
        // Only elements after i are shifted left; removing the last element just lowers size.
        if (i < currentSize - 1) {
            System.arraycopy(array, i + 1, array, i, (currentSize - i) - 1);
        }
        this.size--;
        this.modCount++;
        return removed;
    }

    @Override
    public final Object set(int i, Object element) {
        ensureMutable();
        checkIndex(i);
        Object[] array = this.elements;
        Object previous = array[i];
        array[i] = element;
        this.modCount++;
        return previous;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final boolean add(Object element) {
        ensureMutable();
        int currentSize = this.size;
        Object[] array = this.elements;
        // A full array grows the same way as in insertion, so a capacity of 0 becomes 1 and 2
        // becomes 4.
        if (currentSize == array.length) {
            this.elements = Arrays.copyOf(array, ((currentSize * 3) / 2) + 1);
        }
        Object[] target = this.elements;
        int index = this.size;
        target[index] = element;
        this.size = index + 1;
        this.modCount++;
        return true;
    }
}
