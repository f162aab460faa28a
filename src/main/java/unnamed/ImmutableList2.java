/*
 * A read-only, random-access list base. Every mutator throws UnsupportedOperationException, while
 * searching, equality, hashing, copying and iteration are all built on size() and get(index).
 * Empty results share ArrayImmutableList.EMPTY and one shared iterator. A subList call wraps this
 * list with an offset and a length.
 */
package unnamed;

import java.util.Objects;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;
import java.util.function.UnaryOperator;

public abstract class ImmutableList2 extends ImmutableCollection2 implements List, RandomAccess {
    /**
     * Returned by listIterator whenever this list is empty, so empty lists never allocate an
     * iterator.
     */
    public static final ImmutableListIterator emptyIterator;

    static {
        ImmutableListIterator iterator = new ImmutableListIterator(ArrayImmutableList.EMPTY, 0);
        emptyIterator = iterator;
    }

    /**
     * A length of 0 gives the shared EMPTY instance whatever the array holds. Otherwise the array
     * is wrapped together with the given length.
     */
    public static ArrayImmutableList fromArray(int length, Object[] elements) {

        boolean cond;
        cond = length == 0;

        ArrayImmutableList list;
        if (cond) {
            list = ArrayImmutableList.EMPTY;
        } else {
            list = new ArrayImmutableList(length, elements);
        }
        return list;
    }

    @Override
    public final void add(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(int index, Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean contains(Object element) {
        // Because indexOf returns -1 for null, contains(null) is always false.
        return this.indexOf(element) >= 0;
    }

    @Override
    public final boolean equals(Object other) {
        // Equal to any List of the same size whose elements are pairwise equal. Elements are
        // compared by index when the other list is RandomAccess, and by walking both lists in step
        // otherwise.
        if (other != this) {
            if (other instanceof List) {
                List list = (List) other;
                int size = this.size();

                if (size == list.size()) {
                    if (list instanceof RandomAccess) {
                        for (int index = 0; index < size; index++) {
                            if (!Objects.equals(this.get(index), list.get(index))) {
                                return false;
                            }
                        }
                        return true;
                    }

                    ImmutableListIterator iterator = this.listIterator(0);

                    Iterator otherIterator = list.iterator();

                    // Returns true when both iterators run out together. A mismatched element, or
                    // the other iterator ending first, leaves the loop and falls through to false.
                    do {
                        if (!iterator.hasNext()) {
                            return !otherIterator.hasNext();
                        }
                    } while (otherIterator.hasNext() && Objects.equals(iterator.next(), otherIterator.next()));
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the List.hashCode formula: start at 1, then hash = 31 * hash + elementHash for each
        // element. For element hashes 2 then 3 this gives 31 * (31 + 2) + 3 = 1026.
        int size = this.size();

        int hash = 1;

        int index = 0;

        while (index < size) {
            Object element;
            element = this.get(index);

            int elementHash = element.hashCode();
            int scaled = hash * 31;

            hash = scaled + elementHash;
            ++index;
        }
        return hash;
    }

    @Override
    public final int indexOf(Object element) {
        // A null search returns -1 without scanning, which keeps indexOf consistent with contains.
        if (element == null) {
            return -1;

        } else {

            int size = this.size();

            for (int index = 0; index < size; ++index) {
                if (element.equals(this.get(index))) {
                    return index;
                }
            }

            return -1;
        }
    }

    @Override
    public final Iterator iterator() {

        ImmutableListIterator iterator = this.listIterator(0);

        return iterator;
    }

    @Override
    public final int lastIndexOf(Object element) {
        if (element == null) {
            return -1;
        } else {
            int size = this.size();

            // Scans from the end, so the highest matching index is returned.
            for (int index = size - 1; index >= 0; --index) {
                boolean matches;
                Object current = this.get(index);
                matches = element.equals(current);

                if (matches) {
                    return index;
                }
            }

            return -1;

        }
    }

    @Override
    public final ListIterator listIterator() {

        ImmutableListIterator iterator = this.listIterator(0);

        return iterator;
    }

    @Override
    public final Object remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void replaceAll(UnaryOperator operator) {
        List.super.replaceAll(operator);
    }

    @Override
    public int copyInto(Object[] target) {
        int size = this.size();

        int index = 0;

        // Writes the elements from index 0 and returns how many were written. The target must hold
        // at least size() entries, or an ArrayIndexOutOfBoundsException is thrown.
        while (index < size) {
            target[index] = this.get(index);

            ++index;

        }

        return size;
    }

    @Override
    public final Object set(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void sort(Comparator comparator) {
        List.super.sort(comparator);
    }

    @Override
    public ImmutableList2 subList(int fromIndex, int toIndex) {
        int size = this.size();

        IndexChecks.checkPositionIndexes(fromIndex, toIndex, size);

        int length = toIndex - fromIndex;

        int currentSize = this.size();

        boolean sameSize;
        sameSize = length == currentSize;

        // A full range returns this list and an empty range returns the shared EMPTY. For example,
        // subList(1, 3) on five elements has length 2 and becomes an ImmutableSubList at offset 1.
        if (sameSize) {
            return this;
        } else {
            boolean empty = length == 0;

            ImmutableList2 result;
            if (empty) {
                result = ArrayImmutableList.EMPTY;
            } else {
                result = new ImmutableSubList(this, fromIndex, length);
            }

            return result;
        }
    }

    @Override
    public final ImmutableListIterator listIterator(int i) {

        int size = this.size();

        boolean inRange;
        inRange = 0 <= i;

        // An index equal to size is allowed and places the iterator after the last element. Any
        // other out-of-range index goes to Check.failIndex with a message naming the index and the
        // size.
        if (inRange && i <= size) {
            if (this.isEmpty()) {
                return emptyIterator;
            }
            return new ImmutableListIterator(this, i);
        } else {
            Check.failIndex(IndexChecks.badPositionIndex("index", i, size));
            return null;
        }

    }

    public ImmutableList2(int size) {
        super(size);
    }

}
