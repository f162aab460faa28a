/*
 * Read-only random-access list view over a BackingList. get delegates to the backing list and size
 * reads its elements list, so changes there show through. Inherited AbstractList mutators are not
 * overridden and throw UnsupportedOperationException, which lets copy return this same instance.
 * asList hands out an unmodifiable view of the same elements.
 */
package unnamed;

import java.util.Collections;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class ReadOnlyWrappedList extends AbstractList implements RandomAccess, ChainedList {
    public final BackingList backingList;

    public ReadOnlyWrappedList(BackingList backingList) {
        this.backingList = backingList;
    }

    @Override // unnamed.ChainedList
    public final ChainedList copy() {
        return this;
    }

    @Override // java.util.AbstractList, java.util.List
    public final Object get(int index) {
        return this.backingList.get(index);
    }

    @Override // java.util.AbstractCollection, java.util.List, java.lang.Iterable
    public final Iterator iterator() {
        return new StringIterator(this);
    }

    @Override // java.util.AbstractList, java.util.List
    public final ListIterator listIterator(int index) {
        return new StringListIterator(this, index);
    }

    @Override // unnamed.ChainedList
    public final List asList() {
        return Collections.unmodifiableList(this.backingList.elements);
    }

    @Override // java.util.AbstractCollection, java.util.AbstractList, java.util.List
    public final int size() {
        return this.backingList.elements.size();
    }
}
