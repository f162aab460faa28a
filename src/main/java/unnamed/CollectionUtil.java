package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Null-safe helpers for lists, collections and arrays.
 */
public final class CollectionUtil {

	public static final List EMPTY_LIST = Collections.EMPTY_LIST;

	public static final List EMPTY = Collections.EMPTY_LIST;

	private CollectionUtil() {
	}

	public static boolean isEmpty(Collection collection) {
		return collection == null || collection.isEmpty();
	}

	public static boolean isNotEmpty(Collection collection) {
		return !isEmpty(collection);
	}

	public static boolean hasItems(Collection collection) {
		return !isEmpty(collection);
	}

	/**
	 * @return Size, 0 for null
	 */
	public static int size(Collection collection) {
		return collection == null ? 0 : collection.size();
	}

	public static int sizeOf(Collection collection) {
		return size(collection);
	}

	public static int sizeOrDefault(Collection collection) {
		return size(collection);
	}

	/**
	 * @return Index of the item, -1 if it is missing or the list is null
	 */
	public static int indexOf(List list, Object item) {
		return list == null ? -1 : list.indexOf(item);
	}

	public static int lastIndex(List list) {
		return size(list) - 1;
	}

	public static boolean isValidIndex(int index, List list) {
		return index >= 0 && index < size(list);
	}

	/**
	 * @return Item at the index, null for an index outside the list
	 */
	public static <T> T get(int index, List<T> list) {
		return isValidIndex(index, list) ? list.get(index) : null;
	}

	public static <T> T first(List<T> list) {
		return get(0, list);
	}

	public static <T> T getFirst(List<T> list) {
		return first(list);
	}

	public static <T> T last(List<T> list) {
		return get(lastIndex(list), list);
	}

	public static <T> T getLast(List<T> list) {
		return last(list);
	}

	@SafeVarargs
	public static <T> ArrayList<T> toArrayList(T... items) {
		return items == null ? new ArrayList<T>() : new ArrayList<>(Arrays.asList(items));
	}

	@SafeVarargs
	public static <T> ArrayList<T> asList(T... items) {
		return toArrayList(items);
	}

	@SafeVarargs
	public static <T> ArrayList<T> listOf(T... items) {
		return toArrayList(items);
	}

	@SafeVarargs
	public static <T> ArrayList<T> toList(T... items) {
		return toArrayList(items);
	}

	@SafeVarargs
	public static <T> ArrayList<T> createArrayList(T... items) {
		return toArrayList(items);
	}

	public static <T> ArrayList<T> toList(Collection<T> collection) {
		return copyOf(collection);
	}

	@SafeVarargs
	public static <T> ArrayList<T> newArrayList(T... items) {
		return toArrayList(items);
	}

	public static <T> ArrayList<T> newArrayList(Collection<T> collection) {
		return copyOf(collection);
	}

	/**
	 * @return A new list with the items, empty for null
	 */
	public static <T> ArrayList<T> copyOf(Collection<T> collection) {
		return collection == null ? new ArrayList<T>() : new ArrayList<>(collection);
	}

	@SafeVarargs
	public static <T> HashSet<T> toSet(T... items) {
		return new HashSet<>(toArrayList(items));
	}

	/**
	 * @return Copy of the items from start to end (exclusive), limited to the list
	 */
	public static <T> ArrayList<T> subList(List<T> list, int start, int end) {
		int from = Math.max(0, start);
		int to = Math.min(size(list), end);
		return from >= to ? new ArrayList<T>() : new ArrayList<>(list.subList(from, to));
	}

	/**
	 * Moves the item at from to the index to.
	 */
	public static <T> void moveElement(List<T> list, int from, int to) {
		list.add(to, list.remove(from));
	}

	/**
	 * Moves an item to the place of another item.
	 *
	 * @return New index of the item, -1 if either is not in the list
	 */
	public static <T> int move(List<T> list, T item, T target) {
		int from = indexOf(list, item);
		int to = indexOf(list, target);
		if (from < 0 || to < 0) {
			return -1;
		}
		moveElement(list, from, to);
		return to;
	}

	/**
	 * @return True if both are null or hold equal items in the same order
	 */
	public static boolean listsEqual(List a, List b) {
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * @return The item after (next) or before the given one, wrapping around at the ends; null
	 *         when the item is not in the list
	 */
	public static <T> T getNeighbour(List<T> list, T item, boolean next) {
		int index = indexOf(list, item);
		if (index < 0) {
			return null;
		}
		int size = list.size();
		return list.get((index + (next ? 1 : -1) + size) % size);
	}
}
