/*
 * Read-only list over the first size slots of an array, which may be longer than the list. EMPTY
 * shares one zero-length array.
 */
package unnamed;

import java.util.Objects;

public final class ArrayBackedList2 extends BackingList {
    public static final ArrayBackedList2 EMPTY;
    public final transient Object[] elements;
    public final transient int size;

    static {
        Object[] objArr = new Object[0];
        EMPTY = new ArrayBackedList2(0, objArr);
    }

    public ArrayBackedList2(int i, Object[] objArr) {
        super(1);
        elements = objArr;
        size = i;
    }

    @Override
    public final Object get(int index) {
        Checks.checkIndex(index, size);
        // A null slot inside the range throws NullPointerException instead of being returned. An
        // index outside 0..size-1 fails the index check first.
        Objects.requireNonNull(elements[index]);
        return elements[index];
    }

    @Override
    public final int copyInto(Object[] objArr) {
        Object[] objArr2 = elements;
        int i = size;
        // Copies to the start of the destination, which must hold at least size slots. The
        // returned count is the number of slots written.
        System.arraycopy(objArr2, 0, objArr, 0, i);
        return i;
    }

    @Override
    public final int arrayEnd() {
        return size;
    }

    @Override
    public final int arrayStart() {
        return 0;
    }

    @Override
    public final int size() {
        return size;
    }

    @Override
    public final Object[] backingArray() {
        return elements;
    }
}
