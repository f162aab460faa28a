/*
 * Null-tolerant helpers for collections and lists: a null collection reads as empty, has size 0,
 * contains nothing and has no valid index. Many methods are other names that delegate to isEmpty,
 * size, isValidIndex or join. Sets are written with join as ';'-separated text and read back with
 * fillSet.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Collection helpers; null collections count as empty.
 */
public abstract class NullSafeCollections {

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isNullOrEmpty(Collection<?> c) {
        return isEmpty(c);
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return !isEmpty(c);
    }

    public static boolean hasElements(Collection<?> c) {
        return !isEmpty(c);
    }

    public static boolean hasItems(Collection<?> c) {
        return !isEmpty(c);
    }

    public static boolean hasSingleEntry(Collection<?> c) {
        return c != null && c.size() == 1;
    }

    public static int size(Collection<?> c) {
        return c == null ? 0 : c.size();
    }

    public static int sizeOf(Collection<?> c) {
        return size(c);
    }

    public static boolean contains(Collection<?> c, Object o) {
        return c != null && c.contains(o);
    }

    /** Whether a list of int arrays holds one with the same values */
    public static boolean containsArray(Collection<int[]> c, int[] values) {
        if (c != null) {
            for (int[] entry : c) {
                // Arrays.equals compares contents, so a different array holding the same values
                // matches, which Collection.contains would not find.
                if (Arrays.equals(entry, values)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static int indexOf(List<?> list, Object o) {
        return list == null ? -1 : list.indexOf(o);
    }

    public static boolean isValidIndex(int index, List<?> list) {
        return list != null && index >= 0 && index < list.size();
    }

    public static boolean isValidIndex(Integer index, List<?> list) {
        // A null index gives false instead of failing when it is unboxed.
        return index != null && isValidIndex(index.intValue(), list);
    }

    public static boolean hasIndex(int index, List<?> list) {
        return isValidIndex(index, list);
    }

    public static boolean isIndexInRange(int index, List<?> list) {
        return isValidIndex(index, list);
    }

    /** The index to select after the entry at index was removed: the same place, or the new last one */
    public static int indexAfterRemove(int index, List<?> list) {
        // For example, removing the last of 3 entries at index 2 leaves size 2 and gives 1; a list
        // emptied by the removal gives -1.
        return Math.min(index, size(list) - 1);
    }

    public static boolean isPositionInRange(int index, List<?> list) {
        return isValidIndex(index, list);
    }

    /** Whether index lies in 0..size-1 */
    public static boolean isValidIndex(int size, int index) {
        // This overload takes the size first, the reverse order of the list overloads.
        return index >= 0 && index < size;
    }

    /** The index moved by step, running round at both ends */
    public static int cycleIndex(int index, int step, List<?> list) {
        // floorMod keeps the result non-negative, e.g. index 0 with step -1 on 4 entries gives 3;
        // the list must be non-null and non-empty.
        return Math.floorMod(index + step, list.size());
    }

    public static boolean isSameList(List<?> a, List<?> b) {
        // Two nulls count as the same; otherwise the lists must hold equal elements in the same
        // order.
        return Objects.equals(a, b);
    }

    public static <T> void addAll(Collection<T> c, T[] items) {
        // A null array adds nothing; the collection itself must not be null.
        if (items != null) {
            Collections.addAll(c, items);
        }
    }

    public static String join(Collection<?> c) {
        return StringUtils.joinList(";", c);
    }

    public static String joinSet(Collection<?> c) {
        return join(c);
    }

    public static String toText(Collection<?> c) {
        return join(c);
    }

    public static String describe(Collection<?> c) {
        return String.valueOf(c);
    }

    /** Adds the entries of a text written by join */
    public static void fillSet(Set<String> set, String text) {
        if (StringUtils.isNotEmpty(text)) {
            // Splits on ';', the separator join writes; null or empty text adds nothing.
            Collections.addAll(set, StringUtils.splitByChar(text, ';'));
        }
    }

    public static void parseInto(Set<String> set, String text) {
        fillSet(set, text);
    }
}
