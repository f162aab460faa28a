/*
 * Iterates over one of four sources picked by kind. Kind 0 is an AbstractIndexedList read by
 * index, kind 1 an array, and kind 2 a wrapped iterator after skipping some leading items. Any
 * other kind walks the children of a ViewGroup. index is the next position, or for kind 2 the
 * count of items still to skip. Only the ViewGroup form supports remove.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class WrappedIterator implements Iterator, IteratorMarker {
    public int index;
    public final Object source;
    public final int kind;

    public WrappedIterator(SkipSequence sequence) {
        this.kind = 2;
        this.source = sequence.items.iterator();
        this.index = sequence.skipCount;
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                return this.index < ((AbstractIndexedList) this.source).size();
            case 1:
                return this.index < ((Object[]) this.source).length;
            case 2:
                Iterator it = (Iterator) this.source;
                // Pending skips are consumed on first use by hasNext or next, so they happen once.
                // Example: skipCount 2 over a, b, c makes the first next return c.
                while (this.index > 0 && it.hasNext()) {
                    it.next();
                    this.index--;
                }
                return it.hasNext();
            default:
                return this.index < ((ViewGroup) this.source).getChildCount();
        }
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0:
                if (hasNext()) {
                    return ((AbstractIndexedList) this.source).get(this.index++);
                }
                IterationErrors.noSuchElement();
                return null;
            case 1:
                try {
                    // A failed read restores the index before throwing NoSuchElementException, so
                    // further calls fail the same way.
                    return ((Object[]) this.source)[this.index++];
                } catch (ArrayIndexOutOfBoundsException e) {
                    this.index--;
                    throw new NoSuchElementException(e.getMessage());
                }
            case 2:
                Iterator it = (Iterator) this.source;
                while (this.index > 0 && it.hasNext()) {
                    it.next();
                    this.index--;
                }
                return it.next();
            default:
                View childAt = ((ViewGroup) this.source).getChildAt(this.index);
                this.index++;
                if (childAt != null) {
                    return childAt;
                }
                throw new IndexOutOfBoundsException();
        }
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 2:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                // Steps back to the child last returned and removes it, so the next call reads the
                // child that moved into its place.
                this.index--;
                ((ViewGroup) this.source).removeViewAt(this.index);
                return;
        }
    }

    public WrappedIterator(Object[] items) {
        this.kind = 1;
        this.index = 0;
        this.source = items;
    }

    /**
     * index starts at 0 for this form.
     */
    public WrappedIterator(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }
}
