/*
 * Presents a window of length elements of another ImmutableList, starting at offset, without
 * copying: reads and sub-ranges are shifted by offset and passed to the source. With offset 2 and
 * length 3, get(0) reads source index 2 and subList(1, 3) asks the source for 3 to 5, so a sublist
 * of this view is cut straight from the source.
 */
package unnamed;

import java.util.Iterator;
import java.util.ListIterator;

public final class ImmutableSubList2 extends ImmutableList {
    public final transient int length;
    public final transient int offset;
    public final ImmutableList source;

    public ImmutableSubList2(ImmutableList source, int offset, int length) {
        super(0);
        this.source = source;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public int size() {
        return this.length;
    }

    @Override
    public Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public final Object[] internalArray() {
        return this.source.internalArray();
    }

    @Override
    public final int internalOffset() {
        // Bounds in the shared array add offset to the source's own start within the array that
        // internalArray returns.
        return this.source.internalOffset() + this.offset;
    }

    @Override
    public final int internalEnd() {
        return this.source.internalOffset() + this.offset + this.length;
    }

    @Override
    public Object get(int index) {
        Preconditions3.checkElementIndex(index, this.length);
        return this.source.get(index + this.offset);
    }

    @Override
    public ImmutableList subList(int fromIndex, int toIndex) {
        Preconditions3.checkRangeBounds(fromIndex, toIndex, this.length);
        return this.source.subList(fromIndex + this.offset, toIndex + this.offset);
    }
}
