/*
 * Walks the elements array of an ArrayCollection, with the ArrayMapIterator base keeping hasNext
 * and nextIndex current. Because iterator() returns the object itself, a for-each loop continues
 * from wherever earlier iteration stopped and does not restart.
 */
package unnamed;

import java.util.Iterator;

public final class CollectionIterator
extends ArrayMapIterator
implements Iterable,
Iterator {
    public CollectionIterator(ArrayCollection collection) {
        super(collection);
    }

    @Override
    public final boolean hasNext() {
        return this.hasNext;
    }

    @Override
    public final Iterator iterator() {
        return this;
    }

    @Override
    public final Object next() {
        if (this.hasNext) {
            Object[] objectArray = ((ArrayCollection)this.source).elements;
            int n = this.nextIndex;
            Object object = objectArray[n];
            // lastIndex keeps the index of the element being returned, because advanceToNext moves
            // nextIndex past it.
            this.lastIndex = n;
            this.advanceToNext();
            return object;
        }
        ThrowHelper.throwNoSuchElement();
        return null;
    }
}
