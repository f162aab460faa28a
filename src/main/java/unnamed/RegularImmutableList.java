/*
 * Immutable list over the first count slots of a backing array, which it uses directly with no
 * copy. Example: an array of length 10 with size 3 makes get(3) an index error even though slot 3
 * exists, and copyInto copies those 3 elements to the start of s.
 */
package unnamed;

import java.util.Objects;

public final class RegularImmutableList extends ImmutableList {

    public static final RegularImmutableList EMPTY = new RegularImmutableList(0, new Object[0]);

    public final transient Object[] elements;
    public final transient int count;

    public RegularImmutableList(int size, Object[] array) {
        this.elements = array;
        count = size;
    }

    @Override
    public final int size() {
        return count;
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final Object[] internalArray() {
        return elements;
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final int internalArrayEnd() {
        return count;
    }

    @Override
    public final int copyInto(Object[] s) {
        System.arraycopy(elements, 0, s, 0, count);
        return count;
    }

    @Override
    public final Object get(int position) {
        DocumentFileUtils.checkElementIndex(position, count);
        // A null slot within range throws NullPointerException.
        return Objects.requireNonNull(elements[position]);
    }
}
