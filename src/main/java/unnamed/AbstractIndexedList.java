/*
 * A read-only List base that derives equality, hashing, searching, iteration and sublist views
 * from the list's own size() and iterators. Every element-changing List method declared here
 * throws UnsupportedOperationException. iterator() wraps the list in a WrappedIterator from index
 * 0. The list iterators start an IndexedListIterator at a given index, and subList returns a
 * SubListView over this list.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public abstract class AbstractIndexedList<T> extends CollectionView<T> implements List<T> {
    public AbstractIndexedList() {
    }

    /**
     * Final, like remove and set, so no subclass can make the list mutable through these
     * index-based methods.
     */
    @Override // java.util.List
    public final void add(int i, T t) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.List
    public final boolean addAll(int i, Collection<? extends T> collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any List implementation with the same elements in the same order compares equal, as the
        // List contract requires; a collection that is not a List never does.
        if (!(obj instanceof List)) {
            return false;
        }
        Collection collection = (Collection) obj;
        if (size() != collection.size()) {
            return false;
        }
        // Sizes already match, so the other iterator is advanced without its own hasNext check.
        Iterator it = collection.iterator();
        Iterator it2 = iterator();
        while (it2.hasNext()) {
            if (!ArrayUtil.areEqual(it2.next(), it.next())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Iterator it = iterator();
        // Follows the List.hashCode formula, so the result matches other lists with equal
        // contents: for [x, null] it is (31*1 + x.hashCode())*31 + 0.
        int i = 1;
        while (it.hasNext()) {
            Object next = it.next();
            i = (i * 31) + (next != null ? next.hashCode() : 0);
        }
        return i;
    }

    @Override // java.util.List
    public int indexOf(Object obj) {
        // A linear scan that returns the first matching position, or -1 when nothing matches.
        Iterator it = iterator();
        int i = 0;
        while (it.hasNext()) {
            if (ArrayUtil.areEqual(it.next(), obj)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    @Override // java.lang.Iterable, java.util.List, java.util.Collection
    public final Iterator<T> iterator() {
        return new WrappedIterator(0, this);
    }

    @Override // java.util.List
    public int lastIndexOf(Object obj) {
        // Starts past the last element and walks backwards. After previous() returns the element
        // at index k, nextIndex() is k. So for size 3 with a match at 1, the walk visits 2, then
        // 1, and returns 1.
        ListIterator listIterator = listIterator(size());
        while (listIterator.hasPrevious()) {
            if (ArrayUtil.areEqual(listIterator.previous(), obj)) {
                return listIterator.nextIndex();
            }
        }
        return -1;
    }

    @Override // java.util.List
    public final ListIterator<T> listIterator() {
        return new IndexedListIterator(this, 0);
    }

    @Override // java.util.List
    public final T remove(int i) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.List
    public final T set(int i, T t) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.List
    public List<T> subList(int i, int i2) {
        return new SubListView(this, i, i2);
    }

    @Override // java.util.List
    public final ListIterator<T> listIterator(int i) {
        return new IndexedListIterator(this, i);
    }

    public AbstractIndexedList(int i) {
    }

}
