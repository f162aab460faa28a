/*
 * Null-tolerant array helpers, grouped as equality, emptiness, search, index checks, copies and
 * filling. Many methods are plain aliases that delegate to one implementation, so a behaviour
 * change belongs in that implementation. The int helpers also serve tunings and fingerings:
 * toIntervals and toKey work in pitch classes modulo 12, and fill marks each slot with -1, which
 * hasPositive counts as not set.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Small helpers for arrays (and a few plain equality checks); null arrays count as empty.
 */
public abstract class ArrayUtil {

    /**
     * A zero-length array has no elements to change, so one instance serves every caller.
     * EMPTY_INTS and EMPTY_INT_ARRAY are that same object.
     */
    public static final int[] EMPTY = new int[0];
    public static final int[] EMPTY_INTS = EMPTY;
    public static final int[] EMPTY_INT_ARRAY = EMPTY;
    public static final int[][] EMPTY_INT_2D = new int[0][];

    // ---- equality ----------------------------------------------------------------------------

    public static boolean areEqual(Object a, Object b) {
        // Objects.equals is true when both are null, false when only one is null, and otherwise
        // calls a.equals(b).
        return Objects.equals(a, b);
    }

    public static boolean areEqual(int[] a, int[] b) {
        // Arrays.equals compares the lengths and then each element in order. Two nulls are equal;
        // one null is not equal to an array.
        return Arrays.equals(a, b);
    }

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean isEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean isSame(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean nullSafeEquals(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean arraysEqual(int[] a, int[] b) {
        return Arrays.equals(a, b);
    }

    /** Same values in any order, counting repeats */
    public static boolean sameElements(int[] a, int[] b) {
        // Two nulls count as equal, and one null against an array counts as unequal.
        if (a == null || b == null) {
            return a == b;
        }
        // Sorting clones leaves the callers' arrays in their order. For example, {3,1,3} and
        // {1,3,3} both sort to {1,3,3}, giving true, while {1,3} against {1,3,3} differs in
        // length.
        int[] x = a.clone();
        int[] y = b.clone();
        Arrays.sort(x);
        Arrays.sort(y);
        return Arrays.equals(x, y);
    }

    public static boolean sameContent(int[] a, int[] b) {
        return sameElements(a, b);
    }

    // ---- emptiness -------------------------------------------------------------------------

    public static boolean isEmpty(int[] a) {
        return a == null || a.length == 0;
    }

    public static boolean isEmpty(Object[] a) {
        return a == null || a.length == 0;
    }

    public static boolean isNotEmpty(int[] a) {
        return !isEmpty(a);
    }

    public static boolean isNotEmpty(Object[] a) {
        return !isEmpty(a);
    }

    public static boolean isNullOrEmpty(int[] a) {
        return isEmpty(a);
    }

    public static boolean isEmptyArray(int[] a) {
        return isEmpty(a);
    }

    public static boolean hasNoItems(int[] a) {
        return isEmpty(a);
    }

    public static boolean hasItems(int[] a) {
        return !isEmpty(a);
    }

    public static boolean hasInts(int[] a) {
        return !isEmpty(a);
    }

    public static boolean hasValues(int[] a) {
        return !isEmpty(a);
    }

    public static boolean hasElements(int[] a) {
        return !isEmpty(a);
    }

    public static boolean hasElements(Object[] a) {
        return !isEmpty(a);
    }

    public static boolean hasStrings(String[] a) {
        return !isEmpty(a);
    }

    public static boolean notEmpty(Object[] a) {
        return !isEmpty(a);
    }

    public static boolean isEmptyList(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    /** True when a value is 0 or more (a fretted or open string) */
    public static boolean hasPositive(int[] a) {
        // For example, {-1,-1,0} gives true, while {-1,-1}, an empty array and null all give
        // false.
        if (a != null) {
            for (int v : a) {
                if (v >= 0) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---- search ------------------------------------------------------------------------------

    public static int indexOf(int[] a, int value) {
        // The first matching position wins. A null array or a missing value gives -1.
        if (a != null) {
            for (int i = 0; i < a.length; i++) {
                if (a[i] == value) {
                    return i;
                }
            }
        }
        return -1;
    }

    public static <T> int indexOf(T[] a, T value) {
        if (a != null) {
            for (int i = 0; i < a.length; i++) {
                // Objects.equals lets a null value find the first null entry.
                if (Objects.equals(a[i], value)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** The index of the number's text among the labels */
    public static int indexOf(int value, String[] labels) {
        // Only the exact decimal text matches: 5 finds "5" but not "05" or " 5".
        return indexOf(labels, String.valueOf(value));
    }

    public static int indexOfString(String[] a, String value) {
        return indexOf(a, value);
    }

    public static int indexOfValue(int[] a, int value) {
        return indexOf(a, value);
    }

    public static int positionOf(int[] a, int value) {
        return indexOf(a, value);
    }

    public static boolean contains(int[] a, int value) {
        return indexOf(a, value) >= 0;
    }

    public static <T> boolean contains(T[] a, T value) {
        return indexOf(a, value) >= 0;
    }

    public static boolean contains(Collection<?> c, Object value) {
        return c != null && c.contains(value);
    }

    public static <T> boolean containsAny(T[] a, T[] values) {
        // Null values give false. A null array contains nothing, so it also gives false.
        if (values != null) {
            for (T v : values) {
                if (contains(a, v)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The index of the value in a sorted array, negative when absent */
    public static int binarySearch(int[] a, int value) {
        // The array must be sorted in ascending order. An absent value returns -(insertion
        // point)-1; for example, searching {1,4,9} for 5 gives -3.
        return Arrays.binarySearch(a, value);
    }

    /** The given index when the entry there is set, else the nearest set entry before it */
    public static int findIndex(int index, String[] a) {
        if (a == null) {
            return -1;
        }
        // The start is capped at the last entry. With {"A",null,"C",null}, index 3 or 10 yields 2,
        // index 1 yields 0, and a negative index yields -1.
        for (int i = Math.min(index, a.length - 1); i >= 0; i--) {
            if (a[i] != null) {
                return i;
            }
        }
        return -1;
    }

    public static int nearestIndex(int index, String[] a) {
        return findIndex(index, a);
    }

    // ---- indexes -----------------------------------------------------------------------------

    public static boolean isValidIndex(int index, Object[] a) {
        return a != null && index >= 0 && index < a.length;
    }

    public static boolean isValidIndex(Integer index, Object[] a) {
        // A null Integer is never a valid index.
        return index != null && isValidIndex(index.intValue(), a);
    }

    public static boolean hasIndex(int index, Object[] a) {
        return isValidIndex(index, a);
    }

    public static boolean inRange(int index, int[] a) {
        return a != null && index >= 0 && index < a.length;
    }

    public static int clampIndex(int index, Object[] a) {
        // An empty array gives 0 even though no index is valid there, and a null array throws
        // NullPointerException.
        return Math.max(0, Math.min(index, a.length - 1));
    }

    /** The position kept between 0 and size */
    public static int clampIndex(int size, int pos) {
        // The upper bound is size itself, which allows an insertion point at the end: with size 4,
        // pos 7 gives 4 and pos -2 gives 0.
        return Math.max(0, Math.min(pos, size));
    }

    public static int wrapIndex(int index, Object[] a) {
        // floorMod wraps negative indexes to the end: with length 3, -1 gives 2 and 4 gives 1. An
        // empty array throws ArithmeticException.
        return Math.floorMod(index, a.length);
    }

    public static <T> T getWrapped(T[] a, int index) {
        return a[wrapIndex(index, a)];
    }

    public static <T> T getOrDefault(T[] a, int index, T defaultValue) {
        return isValidIndex(index, a) ? a[index] : defaultValue;
    }

    public static <T> T getOrNull(T[] a, int index, T defaultValue) {
        return getOrDefault(a, index, defaultValue);
    }

    // ---- copies ------------------------------------------------------------------------------

    public static int[] copy(int[] a) {
        // For int values the clone is a full copy. Null stays null.
        return a == null ? null : a.clone();
    }

    public static int[] copyOf(int[] a) {
        return copy(a);
    }

    public static int[] copyOf(int[] a, int length) {
        // A longer length pads the copy with zeros and a shorter one truncates it. A negative
        // length throws NegativeArraySizeException.
        return a == null ? null : Arrays.copyOf(a, length);
    }

    public static int[] copyArray(int[] a) {
        return copy(a);
    }

    public static int[] cloneArray(int[] a) {
        return copy(a);
    }

    public static int[] copyOrNull(int[] a) {
        // An empty array gives null, not an empty copy.
        return isEmpty(a) ? null : a.clone();
    }

    public static int[] copyWithoutLast(int[] a, int length) {
        // A null array throws NullPointerException, and a length beyond the array pads with zeros.
        return Arrays.copyOf(a, length);
    }

    /** The first length values, once (a copy) */
    public static int[] duplicate(int[] a, int length) {
        // A length beyond the source throws ArrayIndexOutOfBoundsException.
        int[] result = new int[length];
        System.arraycopy(a, 0, result, 0, length);
        return result;
    }

    /** The numbers written in the strings; a string that is no number throws NumberFormatException */
    public static int[] toIntArray(String[] a) {
        int[] result = new int[a.length];
        for (int i = 0; i < a.length; i++) {
            // Trimming accepts surrounding spaces, so " 7 " gives 7. A null entry throws
            // NullPointerException.
            result[i] = Integer.parseInt(a[i].trim());
        }
        return result;
    }

    public static int[] toIntArray(int[] a) {
        return copy(a);
    }

    public static int[] toIntArray(Collection<Integer> c) {
        if (c == null) {
            // Null gives the shared EMPTY array. A null element throws NullPointerException on
            // unboxing.
            return EMPTY;
        }
        int[] result = new int[c.size()];
        int i = 0;
        for (Integer v : c) {
            result[i++] = v;
        }
        return result;
    }

    public static Integer[] toObjectArray(int[] a) {
        if (a == null) {
            return null;
        }
        Integer[] result = new Integer[a.length];
        for (int i = 0; i < a.length; i++) {
            result[i] = a[i];
        }
        return result;
    }

    public static String[] toStringArray(Collection<String> c) {
        return c == null ? new String[0] : c.toArray(new String[0]);
    }

    public static String[] toArray(Collection<String> c) {
        return toStringArray(c);
    }

    /** The values counted from the C at or below the first one, e.g. a tuning's strings: each % 12 its pitch class */
    public static int[] toIntervals(int[] a) {
        int[] result = new int[a.length];
        for (int i = 0; i < a.length; i++) {
            // Shifts every value by the same amount so the first lands on its pitch class. For
            // example, {40,45,50} gives {4,9,14}, and {-2,3} gives {10,15}. An empty array never
            // reads a[0].
            result[i] = a[i] - a[0] + Math.floorMod(a[0], 12);
        }
        return result;
    }

    /** The values as pitch classes, to compare tunings regardless of octave */
    public static int[] toKey(int[] a) {
        int[] result = new int[a.length];
        for (int i = 0; i < a.length; i++) {
            // floorMod keeps negative values inside 0..11: -1 becomes 11 and 14 becomes 2.
            result[i] = Math.floorMod(a[i], 12);
        }
        return result;
    }

    /** The values ascending, each once */
    public static int[] normalize(int[] a) {
        if (isEmpty(a)) {
            return EMPTY;
        }
        // For example, {5,2,5,-1} becomes {-1,2,5}. Null and empty arrays give the shared EMPTY.
        return Arrays.stream(a).distinct().sorted().toArray();
    }

    /** For each option, whether it is among the selected ones */
    public static Boolean[] toSelections(String[] options, String[] selected) {
        // A null selected array makes every entry false. A null options array throws
        // NullPointerException.
        Boolean[] result = new Boolean[options.length];
        for (int i = 0; i < options.length; i++) {
            result[i] = contains(selected, options[i]);
        }
        return result;
    }

    public static <T> T[] distinct(T[] a) {
        if (a == null) {
            return null;
        }
        // LinkedHashSet keeps each first occurrence in order, so {"b","a","b"} gives {"b","a"}.
        // The zero-length copy makes toArray return the input's runtime array type.
        LinkedHashSet<T> set = new LinkedHashSet<>(Arrays.asList(a));
        return set.toArray(Arrays.copyOf(a, 0));
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] insert(Class<T> type, T[] a, T item, int pos) {
        // pos must lie in 0..length. For example, {x,y,z} with pos 1 gives {x,item,y,z}. With a
        // null or empty array, only pos 0 fits.
        int length = a == null ? 0 : a.length;
        T[] result = (T[]) Array.newInstance(type, length + 1);
        if (length > 0) {
            System.arraycopy(a, 0, result, 0, pos);
            System.arraycopy(a, pos, result, pos + 1, length - pos);
        }
        result[pos] = item;
        return result;
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] removeAt(Class<T> type, T[] a, int index) {
        // For example, {x,y,z} with index 1 gives {x,z}. An empty array throws
        // NegativeArraySizeException.
        T[] result = (T[]) Array.newInstance(type, a.length - 1);
        System.arraycopy(a, 0, result, 0, index);
        System.arraycopy(a, index + 1, result, index, a.length - index - 1);
        return result;
    }

    public static char[] append(char[] a, char... chars) {
        return concat(a, chars);
    }

    public static char[] concat(char[] a, char... chars) {
        char[] result = Arrays.copyOf(a, a.length + chars.length);
        System.arraycopy(chars, 0, result, a.length, chars.length);
        return result;
    }

    // ---- filling -----------------------------------------------------------------------------

    public static int[] filledArray(int length, int value) {
        int[] result = new int[length];
        Arrays.fill(result, value);
        return result;
    }

    /** The value kept inside the indexes of an array of the given size, 0 for an empty one */
    public static int limit(int size, int value) {
        // For example, size 5 and value 9 give 4, a value of -3 gives 0, and size 0 always gives
        // 0.
        return Math.max(0, Math.min(value, size - 1));
    }

    public static void fill(boolean[] a, boolean value) {
        if (a != null) {
            Arrays.fill(a, value);
        }
    }

    /** Marks every string as unused (-1) */
    public static void fill(int[] a) {
        if (a != null) {
            Arrays.fill(a, -1);
        }
    }

    public static void clear(int[] a) {
        if (a != null) {
            Arrays.fill(a, 0);
        }
    }

    public static void reset(int[] a) {
        clear(a);
    }

    public static void requireNonNull(String name) {
        // A null name throws NullPointerException without a message. Otherwise the call has no
        // effect.
        Objects.requireNonNull(name);
    }
}
