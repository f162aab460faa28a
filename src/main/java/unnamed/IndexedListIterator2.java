/*
 * Read-only ListIterator over a ReadOnlyList. The index field is a cursor that sits between
 * elements; next and previous move it and read values through getElement. The upper bound is the
 * list size captured at construction. add and set always throw UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;

public final class IndexedListIterator2 extends AbstractIterator implements ListIterator {

    public final ReadOnlyList list;

    public final int size;

    public int index;

    public IndexedListIterator2(ReadOnlyList list, int i) {
        super(2);
        int size = list.size();
        // The start index may equal size, which places the cursor after the last element. Any
        // value outside 0..size fails here.
        if (i < 0 || i > size) {
            Logger2.throwIndexError(IndexMessages.format("index", i, size));
            throw null;
        }
        this.size = size;
        this.index = i;
        this.list = list;
    }

    public final Object getElement(int i) {
        return this.list.get(i);
    }

    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.index > 0;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            // The element at the cursor is read first and the cursor then advances. With size 3
            // and index 2, next returns element 2 and leaves index 3, where hasNext is false.
            int i = this.index;
            this.index = i + 1;
            return getElement(i);
        }
        ThrowHelper.throwNoSuchElement();
        return null;
    }

    @Override
    public final int nextIndex() {
        return this.index;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            // The cursor moves back first and the element is then read. From index 3, previous
            // returns element 2, after which nextIndex gives 2 and previousIndex gives 1.
            int i = this.index - 1;
            this.index = i;
            return getElement(i);
        }
        ThrowHelper.throwNoSuchElement();
        return null;
    }

    @Override
    public final int previousIndex() {
        return this.index - 1;
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }

}
