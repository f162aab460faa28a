/*
 * Implements a growable random-access list over a plain Object array plus a separate logical size,
 * so the array may hold spare slots past size. Reads go through checkIndex against size, not
 * against the array length. Each mutator calls ensureMutable before anything else, so an instance
 * built with mutable false, such as EMPTY_LIST, is guarded before any index check. Both add
 * methods grow a full array to max(length*3/2+1, 10), and equals and hashCode read only the first
 * size slots.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.RandomAccess;

/**
 * List implementation backed by array with constant time access
 */
public final class ArrayBackedList extends GuardedList implements RandomAccess {

    public static final Object[] EMPTY_ARRAY = new Object[0];

    public static final ArrayBackedList EMPTY_LIST = new ArrayBackedList(EMPTY_ARRAY, 0, false);

    /**
     * Replaced by a new array whenever add has to grow the list, so a caller holding the old array
     * no longer sees later writes; slots at or beyond size are not part of the list.
     */
    public Object[] elements;

    public int size;

    public ArrayBackedList(Object[] elements, int size, boolean mutable) {
        super(mutable);
        this.elements = elements;
        this.size = size;
    }

    /**
     * Returns a new mutable list with its own array of exactly capacity slots; a capacity below
     * size is rejected. Example: size 3 and capacity 5 give a 5-slot array whose last two slots
     * are null, while capacity 2 goes to MultiCallback.throwIllegalArgument.
     */
    @Override
    public final ResizableList truncatedCopy(int capacity) {
        if (capacity >= this.size) {
            // Capacity 0 can only pass the check when size is 0, and it reuses the shared empty
            // array instead of allocating one.
            Object[] copy = capacity == 0 ? EMPTY_ARRAY : Arrays.copyOf(this.elements, capacity);
            return new ArrayBackedList(copy, this.size, true);
        }
        MultiCallback.throwIllegalArgument();
        return null;
    }

    @Override
    public final void add(int index, Object element) {
        ensureMutable();
        // index may equal size, which appends at the end.
        if (index >= 0 && index <= this.size) {
            int nextIndex = index + 1;
            Object[] current = this.elements;
            int length = current.length;
            // With room left, the tail [index, size) shifts one slot right in place, opening a gap
            // at index.
            if (this.size < length) {
                System.arraycopy(current, index, current, nextIndex, this.size - index);
            } else {
                // When full, the new array length is e.g. 0 → 10, 10 → 16, 16 → 25, and head and
                // tail are copied around the gap in one pass instead of growing first and shifting
                // after.
                Object[] grown = new Object[Math.max((length * 3) / 2 + 1, 10)];
                System.arraycopy(this.elements, 0, grown, 0, index);
                System.arraycopy(this.elements, index, grown, nextIndex, this.size - index);
                this.elements = grown;
            }
            this.elements[index] = element;
            this.size++;
            modCount++;
            return;
        }
        Check.throwIndexOutOfBounds(Strings2.joinValues(index, this.size, "Index:", ", Size:"));
    }

    /**
     * Valid indexes run from 0 to size-1, so an empty list rejects every index.
     */
    public final void checkIndex(int index) {
        if (index < 0 || index >= this.size) {
            Check.throwIndexOutOfBounds(Strings2.joinValues(index, this.size, "Index:", ", Size:"));
        }
    }

    /**
     * Lists without RandomAccess use the inherited comparison. Random-access lists compare sizes
     * first and then elements in order using this list's element equals, reading another
     * ArrayBackedList's array directly instead of calling get.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof List)) {
            return false;
        }
        if (!(obj instanceof RandomAccess)) {
            return super.equals(obj);
        }
        List list = (List) obj;
        int count = this.size;
        if (count != list.size()) {
            return false;
        }
        if (obj instanceof ArrayBackedList) {
            ArrayBackedList arrayBackedList = (ArrayBackedList) obj;
            for (int index = 0; index < count; index++) {
                if (!this.elements[index].equals(arrayBackedList.elements[index])) {
                    return false;
                }
            }
            return true;
        } else {
            for (int index = 0; index < count; index++) {
                if (!this.elements[index].equals(list.get(index))) {
                    return false;
                }
            }
            return true;
        }
    }

    @Override
    public final Object get(int index) {
        checkIndex(index);
        return this.elements[index];
    }

    /**
     * Same formula as List.hashCode: start at 1 and fold each element as hash*31+elementHash;
     * elements with hashes 2 and 3 give (1*31+2)*31+3 = 1026.
     */
    @Override
    public final int hashCode() {
        int count = this.size;
        int hash = 1;
        for (int index = 0; index < count; index++) {
            hash = (hash * 31) + this.elements[index].hashCode();
        }
        return hash;
    }

    @Override
    public final Object remove(int index) {
        ensureMutable();
        checkIndex(index);
        Object removed = this.elements[index];
        int lastIndex = this.size - 1;
        // Removing the last element needs no shift; otherwise the elements after index move left
        // by one.
        if (index < lastIndex) {
            System.arraycopy(this.elements, index + 1, this.elements, index, lastIndex - index);
        }
        this.size--;
        modCount++;
        return removed;
    }

    @Override
    public final Object set(int index, Object element) {
        ensureMutable();
        checkIndex(index);
        Object previous = this.elements[index];
        this.elements[index] = element;
        modCount++;
        return previous;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final boolean add(Object element) {
        ensureMutable();
        int count = this.size;
        Object[] current = this.elements;
        int length = current.length;
        // Same growth rule as add(int, Object); copyOf keeps the existing elements and pads the
        // new slots with nulls.
        if (count == length) {
            this.elements = Arrays.copyOf(current, Math.max((length * 3) / 2 + 1, 10));
        }
        this.elements[this.size++] = element;
        modCount++;
        return true;
    }
}
