/*
 * Read-only list iterator over an IndexedList. It moves a cursor between 0 and the list size
 * captured at construction. Elements are fetched through the list's get, and add and set always
 * throw UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;

public final class IndexedListIterator3 extends BaseIterator implements ListIterator {
    /**
     * The size is captured once, so elements added to the list later are never reached.
     */
    public final int size;
    public int index;
    public final IndexedList list;

    public IndexedListIterator3(IndexedList list, int i) {
        super(5);
        int size = list.size();
        // The start index may equal the size, which places the cursor after the last element. For
        // example, size 3 accepts 0 to 3, while 4 or -1 throws with the range message.
        if (i >= 0 && i <= size) {
            this.size = size;
            this.index = i;
            this.list = list;
            return;
        }
        Check.throwIllegalArgument(RangeChecks.outOfRangeMessage("index", i, size));
        throw null;
    }

    public final Object getElement(int i) {
        return this.list.get(i);
    }

    @Override // java.util.ListIterator
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.ListIterator, java.util.Iterator
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override // java.util.ListIterator
    public final boolean hasPrevious() {
        return this.index > 0;
    }

    @Override // java.util.ListIterator, java.util.Iterator
    public final Object next() {
        if (hasNext()) {
            int i = this.index;
            this.index = i + 1;
            // Post-increment: from index 0, next returns element 0 and leaves the index at 1.
            return getElement(i);
        }
        ThrowHelper.throwNoSuchElement();
        return null;
    }

    @Override // java.util.ListIterator
    public final int nextIndex() {
        return this.index;
    }

    @Override // java.util.ListIterator
    public final Object previous() {
        if (hasPrevious()) {
            // Pre-decrement: from index 1, previous returns element 0 and leaves the index at 0,
            // so a following next returns that same element again.
            int i = this.index - 1;
            this.index = i;
            return getElement(i);
        }
        ThrowHelper.throwNoSuchElement();
        return null;
    }

    @Override // java.util.ListIterator
    public final int previousIndex() {
        // Returns -1 at the start, as ListIterator requires.
        return this.index - 1;
    }

    @Override // java.util.ListIterator
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
