/*
 * Base for immutable hash sets. The static builder removes duplicates through an open-addressing
 * table and returns an empty, single-element or table-backed set. Equality follows the Set
 * contract, with a hash-code shortcut between two table-backed sets, and the list view is built on
 * first use and then reused.
 */
package unnamed;

import java.util.Objects;

import java.util.Arrays;
import java.util.Set;

public abstract class ImmutableHashSet extends ImmutableItemCollection implements Set {
    public transient ImmutableItemList map;

    public abstract int hashCode();

    /**
     * Returns a power of two, at least 2, that keeps the load at or below 0.7. E.g. 10 gives
     * highestOneBit(9) << 1 = 16, and 16 * 0.7 = 11.2 >= 10, so 16; 12 fails that test, so 32.
     * From 751619276 (0.7 of 2^30) upward it returns 2^30, and from 2^30 upward the check is given
     * false with "collection too large".
     */
    public static int chooseTableSize(int i) {
        int max = Math.max(i, 2);
        boolean z = true;
        if (max >= 751619276) {
            if (max >= 1073741824) {
                z = false;
            }
            ArgumentChecks.check("collection too large", z);
            return 1073741824;
        }
        int highestOneBit = Integer.highestOneBit(max - 1) << 1;
        while (highestOneBit * 0.7d < max) {
            highestOneBit <<= 1;
        }
        return highestOneBit;
    }

    /**
     * Uses only the first count array slots and rewrites the array in place, so the caller's array
     * is changed.
     */
    public static ImmutableHashSet fromElements(int count, Object... elements) {
        if (count == 0) {
            return HashTableSet.EMPTY;
        }
        if (count == 1) {
            Object element = elements[0];
            Objects.requireNonNull(element);
            return new SingleItemSet(element);
        }
        int tableSize = chooseTableSize(count);
        Object[] table = new Object[tableSize];
        int mask = tableSize - 1;
        int hashCode = 0;
        int uniques = 0;
        for (int i = 0; i < count; i++) {
            Object element = elements[i];
            if (element == null) {
                // A null at any index is reported through ElementChecks.nullElement with "at index
                // i"; null is returned only if that call returns.
                ElementChecks.nullElement(NumberText.withPrefix(i, "at index "));
                return null;
            }
            int elementHash = element.hashCode();
            int probe = HashMixer.smear(elementHash);
            // open addressing: linear probing until a free slot or an equal element is found
            while (true) {
                int index = probe & mask;
                Object existing = table[index];
                if (existing == null) {
                    // unique elements are compacted to the front of the input array
                    elements[uniques] = element;
                    table[index] = element;
                    hashCode += elementHash;
                    uniques++;
                    break;
                }
                if (existing.equals(element)) {
                    break;
                }
                probe++;
            }
        }
        // Clears the slots left behind by compaction, so every duplicate leaves a null at the end.
        Arrays.fill(elements, uniques, count, null);
        if (uniques == 1) {
            Object element = elements[0];
            Objects.requireNonNull(element);
            return new SingleItemSet(element);
        }
        // When duplicates shrink the set enough, it is rebuilt with a smaller table. E.g. 8 inputs
        // give a 16-slot table; with 2 uniques chooseTableSize(2) = 4 < 8, so it recurses on the
        // compacted prefix.
        if (chooseTableSize(uniques) < tableSize / 2) {
            return fromElements(uniques, elements);
        }
        int length = elements.length;
        // The prefix is copied only when uniques fall below three quarters of the array length;
        // e.g. length 8 gives the threshold 6, otherwise the original array is shared.
        Object[] uniqueElements = uniques < (length >> 1) + (length >> 2) ? Arrays.copyOf(elements, uniques) : elements;
        return new HashTableSet(hashCode, mask, uniques, uniqueElements, table);
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Two table-backed sets with different hash codes are unequal without checking elements.
        if ((obj instanceof ImmutableHashSet) && (this instanceof HashTableSet) && (obj instanceof HashTableSet) && hashCode() != obj.hashCode()) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof Set) {
            Set set = (Set) obj;
            // A NullPointerException or ClassCastException from the other set during the size or
            // containsAll check is treated as not equal.
            try {
                if (size() != set.size() || !containsAll(set)) {
                    return false;
                }
                return true;
            } catch (NullPointerException unused) {
                return false;
            } catch (ClassCastException unused2) {
                return false;
            }
        }
        return false;
    }

    /**
     * Created on the first call and kept in the transient field, so later calls return the same
     * list.
     */
    public ImmutableItemList asList() {
        ImmutableItemList list = this.map;
        if (list == null) {
            list = createAsList();
            this.map = list;
        }
        return list;
    }

    /**
     * Copies the elements into a fresh array; zero elements give the shared empty list.
     */
    public ImmutableItemList createAsList() {
        Object[] objArr = toArray(ImmutableItemCollection.EMPTY_ARRAY);
        ItemListIterator emptyIterator = ImmutableItemList.EMPTY_ITERATOR;
        int length = objArr.length;
        if (length == 0) {
            return ArrayItemList.EMPTY;
        }
        return new ArrayItemList(length, objArr);
    }

    public ImmutableHashSet(int i) {
        super(i);
    }
}
