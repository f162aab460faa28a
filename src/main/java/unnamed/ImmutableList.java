/*
 * Read-only, index-based List whose queries, equality, hash and sub-lists are computed from size()
 * and get(i), while the positional mutators add, addAll, remove and set throw
 * UnsupportedOperationException. Empty results reuse ArrayBackedList.EMPTY and the shared
 * emptyIterator, and sub-ranges become SubListView objects over this list.
 */
package unnamed;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;
import java.util.function.UnaryOperator;

/**
 * Immutable random-access list; every mutating method throws.
 */
public abstract class ImmutableList extends ImmutableCollection
		implements List, RandomAccess {

	/**
	 * A size of 0 returns the shared ArrayBackedList.EMPTY whatever the array holds, so callers
	 * must not expect a fresh instance for empty input.
	 */
	public static ArrayBackedList makeList(int size, Object[] objArr) {
		return size == 0 ? ArrayBackedList.EMPTY : new ArrayBackedList(size, objArr);
	}

	/**
	 * Checks the array snapshot before building anything; a null at index 2 is reported through
	 * throwNullPointer with the message "at index 2".
	 */
	public static ImmutableList copyNonNull(ArrayList arrayList) {
		Object[] array = arrayList.toArray();
		int length = array.length;
		for (int i = 0; i < length; i++) {
			if (array[i] == null) {
				MiscHelper.throwNullPointer("at index " + i);
				return null;
			}
		}
		return makeList(length, array);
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
	public int copyInto(Object[] objArr) {
		int size = size();
		for (int i = 0; i < size; i++) {
			objArr[i] = get(i);
		}
		return size;
	}

	@Override
	public final boolean contains(Object obj) {
		return indexOf(obj) >= 0;
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof List)) {
			return false;
		}
		List list = (List) obj;
		int size = size();
		if (size != list.size()) {
			return false;
		}
		// Random-access lists are compared index by index; others are walked with an iterator, and
		// leftover elements in either list mean inequality.
		if (list instanceof RandomAccess) {
			for (int i = 0; i < size; i++) {
				if (!Objects.equals(get(i), list.get(i))) {
					return false;
				}
			}
			return true;
		}
		Iterator it = list.iterator();
		for (Object element : this) {
			if (!it.hasNext() || !Objects.equals(element, it.next())) {
				return false;
			}
		}
		if (it.hasNext()) {
			return false;
		}
		return true;
	}

	@Override
	public final ImmutableList asList() {
		return this;
	}

	@Override
	public final int hashCode() {
		int size = size();
		int hash = 1;
		for (int i = 0; i < size; i++) {
			// Same formula as List.hashCode, starting at 1: elements hashing to 2 and 3 give (31 +
			// 2) * 31 + 3 = 1026.
			hash = (hash * 31) + get(i).hashCode();
		}
		return hash;
	}

	@Override
	public final int indexOf(Object obj) {
		if (obj == null) {
			return -1;
		}
		int size = size();
		for (int i = 0; i < size; i++) {
			if (obj.equals(get(i))) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public final Iterator iterator() {
		return listIterator(0);
	}

	@Override
	public final int lastIndexOf(Object obj) {
		if (obj == null) {
			return -1;
		}
		for (int i = size() - 1; i >= 0; i--) {
			if (obj.equals(get(i))) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public final ListIterator listIterator() {
		return listIterator(0);
	}

	@Override
	public final Object remove(int index) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final Object set(int index, Object obj) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final ImmutableListIterator listIterator(int index) {
		IndexChecks.checkPosition(index, size());
		// An empty list hands back the one shared emptyIterator rather than a new object.
		return isEmpty() ? emptyIterator : new ImmutableListIterator(this, index);
	}

	@Override
	public ImmutableList subList(int fromIndex, int toIndex) {
		IndexChecks.checkRange(fromIndex, toIndex, size());
		int length = toIndex - fromIndex;
		// A range covering the whole list returns this list and an empty range returns EMPTY;
		// subList(1, 3) on five elements gives a SubListView starting at 1 with length 2.
		return length == size() ? this : length == 0 ? ArrayBackedList.EMPTY : new SubListView(this, fromIndex, length);
	}

	public static final ImmutableListIterator emptyIterator =
			new ImmutableListIterator(ArrayBackedList.EMPTY, 0);

	@Override
	public void replaceAll(UnaryOperator operator) {
		List.super.replaceAll(operator);
	}

	@Override
	public void sort(Comparator comparator) {
		List.super.sort(comparator);
	}
}
