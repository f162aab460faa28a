package unnamed;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/**
 * Array-backed mutable list that can be marked read-only.
 */
public final class ObjectArrayList extends AbstractMutableListBase implements RandomAccess, Serializable
{
	/** An empty read-only list usable as a shared instance. */
	public static final ObjectArrayList EMPTY;

	/** The size of the list. */
	public int size;

	/** Whether modifications are rejected. */
	public boolean immutable;

	/** The backing array. */
	public Object[] elements;

	static {
		ObjectArrayList list = new ObjectArrayList(0);
		// Every mutator checks ensureMutable, so the shared EMPTY list can be read but never
		// changed.
		list.immutable = true;
		EMPTY = list;
	}

	/**
	 * Creates an empty list with the given expected capacity.
	 *
	 * @param expectedSize the expected number of elements in this object
	 */
	public ObjectArrayList(int expectedSize)
	{
		super(0);
		if(expectedSize<0) {
			Check.throwIllegalArgument("capacity must be non-negative.");
			// If the helper returns, throw null raises a NullPointerException, so no list is built
			// with a negative capacity.
			throw null;
		}
		elements = new Object[expectedSize];
	}

	/**
	 * Returns the modification count of the given list.
	 */
	public static final int getModCount(ObjectArrayList list)
	{
		return list.modCount;
	}

	@Override
	public final int size()
	{
		return size;
	}

	@Override
	public final boolean isEmpty()
	{
		return size == 0;
	}

	@Override
	public Iterator iterator()
	{
		return listIterator(0);
	}

	@Override
	public final ListIterator listIterator()
	{
		return listIterator(0);
	}

	@Override
	public ListIterator listIterator(int index)
	{
		int size = this.size;
		if (index >= 0 && index <= size) {
			return new ObjectArrayListIterator(this, index);
		}
		Check.throwIndexOutOfBounds(Strings2.concat(index, size, "index: ", ", size: "));
		return null;
	}

	@Override
	public List subList(int fromIndex, int toIndex)
	{
		SetListFileUtils.checkIndices(fromIndex, toIndex, size());
		// The view is given this list's current array, the offset fromIndex and the length toIndex
		// - fromIndex.
		return new ObjectArraySubList(this.elements, fromIndex, toIndex - fromIndex, null, this);
	}

	@Override
	public boolean add(Object o)
	{
		ensureMutable();

		int pos = size;
		++modCount;
		openGap(pos, 1);
		elements[pos] = o;
		return true;
	}

	@Override
	public void add(int index, Object element)
	{
		ensureMutable();

		int size = this.size;
		if(index>=0 && index <= size) {
			++modCount;
			openGap(index, 1);
			elements[index] = element;
			return;
		}
		Check.throwIndexOutOfBounds(Strings2.concat(index, size, "index: ", ", size: "));
	}

	/**
	 * Inserts an element at the given index without checks.
	 *
	 * @param index the insertion index
	 * @param element the element to insert
	 */
	public final void addAtInternal(int index, Object element)
	{
		++modCount;
		openGap(index, 1);
		elements[index] = element;
	}

	/**
	 * Grows the backing array if necessary and opens a gap for new elements.
	 *
	 * @param index  the index for the insertion.
	 * @param amount to grow.
	 */
	public final void openGap(int index, int amount)
	{
		final int newSize = size + amount;
		// A negative sum means size + amount overflowed int.
		if(newSize<0) throw new OutOfMemoryError();
		if(newSize>elements.length) {
			final int len = elements.length;
			// Grow by half, at least to the new size
			int growth = len + (len >> 1);
			if(growth - newSize < 0) growth = newSize;
			// Capacity is capped at Integer.MAX_VALUE - 8, and goes to Integer.MAX_VALUE only when
			// newSize itself is larger.
			if(growth - 2147483639 > 0) {
				growth = newSize > 2147483639 ? Integer.MAX_VALUE : 2147483639;
			}
			elements = Arrays.copyOf(elements, growth);
		}
		// Introduce the gap
		ArrayCopy.copyInto(index + amount, index, size, elements, elements);
		// size is raised only after the shift, which uses the old size as its end. The gap slots
		// keep stale values until the caller fills them.
		size += amount;
	}

	@Override
	public boolean addAll(Collection c)
	{
		ensureMutable();

		final int csize = c.size();
		insertAll(size, csize, c);
		// Returns true only for a non-empty collection.
		return csize>0;
	}

	@Override
	public boolean addAll(int index, Collection c)
	{
		// Null check comes first, so a null collection throws NullPointerException even on an
		// immutable list.
		c.getClass();
		ensureMutable();

		final int size = this.size;
		if(index<0 || index > size) {
			Check.throwIndexOutOfBounds(Strings2.concat(index, size, "index: ", ", size: "));
			return false;
		}
		final int csize = c.size();
		insertAll(index, csize, c);
		return csize>0;
	}

	/**
	 * Inserts the first elements of a collection at the given index.
	 * Only to be called with valid parameters.
	 *
	 * @param index the index at which to add the first element
	 * @param csize the number of elements to insert
	 * @param c     the collection to take the elements from
	 */
	public final void insertAll(int index, int csize, Collection c)
	{
		++modCount;
		openGap(index, csize);
		Iterator itr = c.iterator();
		// csize is read before the gap opens. The iterator must yield at least csize elements, or
		// next() throws after size has been raised.
		for(int pos = index; pos<index + csize; pos++) {
			elements[pos] = itr.next();
		}
	}

	@Override
	public void clear()
	{
		ensureMutable();
		// modCount changes only when the list was non-empty.
		removeRangeInternal(0, size);
	}

	@Override
	public Object get(int index)
	{
		int size = this.size;
		if(index<0 || index >= size) {
			Check.throwIndexOutOfBounds(Strings2.concat(index, size, "index: ", ", size: "));
			return null;
		}
		return elements[index];
	}

	/**
	 * {@inheritDoc}
	 * @return the smallest index, or -1
	 */
	@Override  
	public int indexOf(Object o)
	{
		for(int i = 0; i<size; i++) {
			if(ArrayUtil.equal(elements[i], o)) return i;
		}
		return -1;
	}

	/**
	 * {@inheritDoc}
	 * @return the largest index, or -1
	 */
	@Override
	public int lastIndexOf(Object o)
	{
		for(int i = size - 1; i>=0; i--) {
			if(ArrayUtil.equal(elements[i], o)) return i;
		}
		return -1;
	}

	/**
	 * Replaces the element at the given index.
	 *
	 * @return the previous element at the index
	 */
	@Override
	public Object set(int index, Object value)
	{
		ensureMutable();

		int size = this.size;
		if(index<0 || index>=size) {
			Check.throwIndexOutOfBounds(Strings2.concat(index, size, "index: ", ", size: "));
			return null;
		}
		Object old = elements[index];
		elements[index] = value;
		return old;
	}

	/**
	 * Returns a list representation.
	 *
	 * @return the object as a String that is formatted like a List
	 */
	@Override
	public String toString()
	{
		return ArrayHelper.subarrayToString(elements, 0, size, this);
	}

	@Override
	public final Object[] toArray()
	{
		return ArrayCopy.copyOfRange(elements, 0, size);
	}

	@Override
	public Object[] toArray(Object[] array)
	{
		array.getClass();
		final int count = size;
		if(array.length<count) return Arrays.copyOfRange(elements, 0, size, array.getClass());
		ArrayCopy.copyInto(0, 0, size, elements, array);
		// Under the Collection.toArray contract, the slot after the last element is set to null to
		// mark the end.
		if(size<array.length) array[size] = null;
		return array;
	}

	/**
	 * Removes the element at the given index.
	 *
	 * @return the removed element
	 */
	@Override
	public Object remove2(int index)
	{
		ensureMutable();

		int size = this.size;
		if(index<0 || index >= size) {
			Check.throwIndexOutOfBounds(Strings2.concat(index, size, "index: ", ", size: "));
			return null;
		}
		return removeAt(index);
	}

	/**
	 * Ensures this object is not immutable.
	 */
	public final void ensureMutable()
	{
	    if(!immutable) return;
	    ThrowHelper.throwUnsupported();
	}

	/**
	 * Removes the element at the given index and shifts the succeeding elements to the left.
	 *
	 * @param index     the index to remove and return a value from
	 * @return the removed object
	 */
	public final Object removeAt(int index)
	{
		++modCount;
		Object[] elementData = elements;
		Object oldValue = elementData[index];

		ArrayCopy.copyInto(index, index + 1, size, elementData, elementData);
		// The vacated last slot is cleared so the array no longer holds the removed element.
		elements[--size] = null;
		return oldValue;
	}

	/**
	 * Removes a range of elements.
	 *
	 * @param fromIndex the first index to remove
	 * @param length the number of elements to remove
	 */
	public final void removeRangeInternal(int fromIndex, int length)
	{
		if(length>0) ++modCount;
		Object[] oa = elements;
		ArrayCopy.copyInto(fromIndex, fromIndex + length, size, oa, oa);
		// Example: size 5, from 1, length 2. Elements 3 and 4 move to 1 and 2, slots 3 and 4 are
		// cleared, and size becomes 3.
		ArrayHelper.resetRange(elements, size - length, size);
		size -= length;
	}

	/**
	 * {@inheritDoc}
	 * This implementation calls {@link #retainOrRemoveMatching(int, int, Collection, boolean)}
	 */
	@Override  
	public boolean removeAll(Collection c)
	{
		c.getClass();

		ensureMutable();

		return retainOrRemoveMatching(0, size, c, false) > 0;
	}

	/**
	 * {@inheritDoc}
	 * This implementation calls {@link #retainOrRemoveMatching(int, int, Collection, boolean)}.
	 */
	@Override
	public boolean retainAll(Collection c)
	{
		c.getClass();    

		ensureMutable();

		return retainOrRemoveMatching(0, size, c, true) > 0;
	}

	/** Only to be called if there is a valid range. */
	public final int retainOrRemoveMatching(final int from, final int len, final Collection c,
			final boolean retain)
	{
		int j = 0;
		for(int i = 0; i<len; i++) {
			// Compacts in place, keeping elements whose membership equals retain. Since j <= i,
			// nothing unread is overwritten. For [a,b,c,d] with c holding b and retain false, the
			// result is [a,c,d] and diff is 1.
			if(c.contains(elements[i + from]) == retain) {
				elements[j + from] = elements[i + from];
				j++;
			}
		}
		final int diff = len - j;
		// Moves the elements after the range down to close the gap left by removed ones.
		ArrayCopy.copyInto(from + j, from + len, size, elements, elements);
		ArrayHelper.resetRange(elements, size - diff, size);
		if(diff>0) ++modCount;
		size -= diff;
		return diff;
	}

	@Override
	public boolean remove(Object o)
	{
		ensureMutable();

		int index = indexOf(o);
		if(index>=0) remove2(index);
		return index>=0;
	}

	@Override
	public boolean equals(Object obj)
	{
		if(obj==this) return true;
		if(!(obj instanceof List)) return false;
		
		final List list = (List) obj;
		final Object[] elementData = elements;
		final int size = this.size;
		if(size==list.size()) {
			for(int index = 0; index<size; index++) {
				if(!ArrayUtil.equal(elementData[index], list.get(index))) {
					return false;
				}
			}
		} else {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode()
	{
		// Uses the List.hashCode formula, so it matches any equal List, as equals accepts any
		// List.
		int hashCode = 1;
		for(int index = 0, n = this.size; index<n; index++) {
			final Object element = elements[index];
			hashCode = 31 * hashCode + (element==null ? 0 : element.hashCode());
		}
		return hashCode;
	}
}
