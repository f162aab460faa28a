/*
 * Header name/value pairs held in one flat array, with each name at an even index and its value at
 * the next odd index. Name lookups ignore case. getLastValue scans from the end, so a repeated
 * name yields its last value, while valuesOf collects all values in order. Iteration, toString and
 * newBuilder all read the same array, and toString masks the values of names that Closer2 reports
 * as sensitive.
 */
package unnamed;

import java.util.Collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class Headers implements Iterable, SetLike {
    /**
     * Shared instance over a zero-length array, so size() is 0.
     */
    public static final Headers EMPTY = new Headers(new String[0]);

    public final String getLastValue(String str) {
        String[] strArr = this.namesAndValues;
        // Index of the last name slot; -2 for an empty array.
        int i = strArr.length - 2;
        int last = ProgressionMath.lastElement(i, 0, -2);
        if (last <= i) {
            // walk backwards so the last matching name wins
            for (; !str.equalsIgnoreCase(strArr[i]); i -= 2) {
                if (i == last) {
                    return null;
                }
            }
            // A value always sits right after its name.
            i++;
            return strArr[i];
        }
        return null;
    }

    public final String nameAt(int i) {
        // Pair i's name is at 2*i; a null from getOrNull becomes IndexOutOfBoundsException.
        String str = (String) ArrayCopy.getOrNull(i * 2, this.namesAndValues);
        if (str != null) {
            return str;
        }
        throw new IndexOutOfBoundsException("name[" + i + "]");
    }

    public final String valueAt(int i) {
        String str = (String) ArrayCopy.getOrNull((i * 2) + 1, this.namesAndValues);
        if (str != null) {
            return str;
        }
        throw new IndexOutOfBoundsException("value[" + i + "]");
    }

    public final LessonCatalog newBuilder() {
        LessonCatalog lessonCatalog = new LessonCatalog(0);
        ArrayList entries = lessonCatalog.entries;
        // The builder gets the flat name/value sequence with pairs in order.
        List list = Arrays.asList(this.namesAndValues);
        entries.addAll(list);
        return lessonCatalog;
    }

    public final int size() {
        // Integer division, so a trailing unpaired element is not counted.
        return this.namesAndValues.length / 2;
    }

    public final String[] namesAndValues;

    public Headers(String[] strArr) {
        this.namesAndValues = strArr;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof Headers) && Arrays.equals(this.namesAndValues, ((Headers) obj).namesAndValues);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.namesAndValues);
    }

    @Override
    public final Iterator iterator() {
        int size = size();
        // Pairs are copied up front, so the iterator shows the array as it was at call time.
        ThreadContextPair[] threadContextPairArr = new ThreadContextPair[size];
        for (int i = 0; i < size; i++) {
            threadContextPairArr[i] = new ThreadContextPair(nameAt(i), valueAt(i));
        }
        return new WrappedIterator(threadContextPairArr);
    }

    public final List valuesOf(String str) {
        int size = size();
        List list = null;
        for (int i = 0; i < size; i++) {
            if (str.equalsIgnoreCase(nameAt(i))) {
                // The list is allocated only on the first match; with no match the shared
                // EmptyList.INSTANCE is returned.
                if (list == null) {
                    list = new ArrayList(2);
                }
                list.add(valueAt(i));
            }
        }
        if (list != null) {
            List unmodifiableList = Collections.unmodifiableList(list);
            list = unmodifiableList;
        }
        return list != null ? list : EmptyList.INSTANCE;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        int size = size();
        for (int i = 0; i < size; i++) {
            String nameAt = nameAt(i);
            String valueAt = valueAt(i);
            sb.append(nameAt);
            sb.append(": ");
            // Only the value is replaced; the name is still printed.
            if (Closer2.isSensitiveHeader(nameAt)) {
                valueAt = "██";
            }
            sb.append(valueAt);
            sb.append("\n");
        }
        return sb.toString();
    }
}
