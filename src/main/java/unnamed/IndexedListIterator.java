/*
 * Read-only ListIterator over a BackingList, starting at a chosen index and walking forward or
 * backward by a single cursor. The list size is captured once in the constructor, so later changes
 * to the list do not move the bounds used by hasNext. add and set always throw
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;

public final class IndexedListIterator extends AbstractIterator implements ListIterator {
    public final int size;
    /**
     * Points between elements: next reads at the cursor then advances, previous steps back then
     * reads.
     */
    public int cursorIndex;
    public final BackingList source;

    public IndexedListIterator(BackingList list, int start) {
        super(3);
        int size = list.size();
        IndexChecks.checkIndex(start, size);
        this.size = size;
        this.cursorIndex = start;
        this.source = list;
    }

    public final Object elementAt(int i) {
        return this.source.get(i);
    }

    @Override // java.util.ListIterator
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.ListIterator, java.util.Iterator
    public final boolean hasNext() {
        return this.cursorIndex < this.size;
    }

    @Override // java.util.ListIterator
    public final boolean hasPrevious() {
        return this.cursorIndex > 0;
    }

    @Override // java.util.ListIterator, java.util.Iterator
    public final Object next() {
        if (hasNext()) {
            // With size 3 and cursor 2, next returns element 2 and leaves the cursor at 3, after
            // which hasNext is false.
            int i = this.cursorIndex;
            this.cursorIndex = i + 1;
            return elementAt(i);
        }
        ThrowHelper.throwNoSuchElement();
        return null;
    }

    @Override // java.util.ListIterator
    public final int nextIndex() {
        return this.cursorIndex;
    }

    @Override // java.util.ListIterator
    public final Object previous() {
        if (hasPrevious()) {
            // From cursor 3, previous returns element 2 and leaves the cursor at 2, so nextIndex
            // then reports 2.
            int i = this.cursorIndex - 1;
            this.cursorIndex = i;
            return elementAt(i);
        }
        ThrowHelper.throwNoSuchElement();
        return null;
    }

    @Override // java.util.ListIterator
    public final int previousIndex() {
        // At cursor 0 this is -1, the ListIterator value for having no previous element.
        return this.cursorIndex - 1;
    }

    @Override // java.util.ListIterator
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
