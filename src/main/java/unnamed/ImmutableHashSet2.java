/*
 * Base for immutable hash sets. construct removes duplicates from an element array by inserting it
 * into an open-addressed table, then returns an empty, single-element or table-backed set.
 * chooseTableSize sizes that table as a power of two kept at most 70% full. construct calls itself
 * again when duplicates left the table too sparse. Equality follows the Set contract by size and
 * containment, and the list view is built on first request and cached.
 */
package unnamed;

import java.util.Objects;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;

public abstract class ImmutableHashSet2
    extends ImmutableCollection
    implements Set {

  public static final int DEFAULT_SIZE = 0;

  public transient ImmutableList asList;

  public static int chooseTableSize(int setSize) {
    // Sizes below 2 are treated as 2.
    setSize = Math.max(setSize, 2);
    if (setSize < 751619276) {
      // round up to the next highest power of 2
      int tableSize = Integer.highestOneBit(setSize - 1);
      do {
        tableSize <<= 1;
      } while (tableSize * 0.7 < setSize);
      return tableSize;
    }
    // Past the loop's range, the largest int power of two, 2^30, is returned.
    if (setSize < 1073741824) {
      return 1073741824;
    }
    Check.throwIllegalArgument("collection too large");
    return 0;
  }

  public static ImmutableHashSet2 construct(final int size, final Object... objects) {
    switch (size) {
      case 0:
        return RegularSet.EMPTY;
      case 1: {
        Object element = objects[0];
        return new SingletonSet(Objects.requireNonNull(element));
      }
      default:
        int tableSize = chooseTableSize(size);
        Object[] table = new Object[tableSize];
        int mask = tableSize - 1;
        // Sum of the hash codes of the distinct elements.
        int hashCode = 0;
        int uniques = 0;
        // Each element is hashed, smeared and linearly probed. A new element goes into the table
        // and is also compacted to objects[uniques], so the caller's array is overwritten.
        for (int i = 0; i < size; i++) {
          Object element = objects[i];
          if (element == null) {
            // A null element fails, and the message reports its index.
            MiscHelper.throwNullPointer("at index " + i);
            return null;
          } else {
            int hash = element.hashCode();
            int j = Hashing.smear(hash);
            while (true) {
              int index = j & mask;
              Object value = table[index];
              if (value == null) {
                objects[uniques] = element;
                table[index] = element;
                hashCode += hash;
                uniques++;
                break;
              } else if (value.equals(element)) {
                break;
              }
              j++;
            }
          }

        }
        // Clears the tail left behind by compaction, so only the distinct elements remain in
        // front.
        Arrays.fill(objects, uniques, size, null);
        if (uniques == 1) {
          Object element = objects[0];
          return new SingletonSet(Objects.requireNonNull(element));
        } else if (chooseTableSize(uniques) < (tableSize / 2)) {
          // Resize the table when the array includes too many duplicates.
          return construct(uniques, objects);
        } else {
          int missingUnusedCellsThreshold = objects.length;

          // The elements are copied to an exact-size array only when fewer than three quarters of
          // the array is used. Example: length 8 gives a threshold of 4 + 2 = 6, so 5 uniques are
          // copied.
          Object[] actualElements =
              uniques < (missingUnusedCellsThreshold >> 1)
                  + (missingUnusedCellsThreshold >> 2)
                  ? Arrays.copyOf(objects, uniques) : objects;
          return new RegularSet(hashCode, mask, uniques, actualElements, table);
        }
    }
  }

  @Override
  public final boolean equals(Object object) {
    // Two table-backed sets can be rejected by their hash codes alone, before any element is
    // compared.
    if (object == this) {
      return true;
    } else if (object instanceof ImmutableHashSet2
        && this instanceof RegularSet
        && object instanceof RegularSet
        && hashCode() != object.hashCode()) {
      return false;
    }
    if (object == this) {
      return true;
    }
    if (object instanceof Set) {
      Set set = (Set) object;
      try {
        if (size() == set.size()) {
          if (!containsAll(set)) {
            return false;
          }
          return true;
        }
      } catch (NullPointerException | ClassCastException e) {}
    }
    return false;
  }

  @Override
  public ImmutableList asList() {
    ImmutableList result = asList;
    // Built once on first call and cached in a transient field, so the cached list is not
    // serialized.
    return (result == null) ? (asList = createAsList()) : result;
  }

  @Override
  public int hashCode() {
    // Sum of the element hash codes, as the Set contract requires, and the same sum construct
    // computes up front.
    int hashCode = 0;
    for (Object e : this) {
      hashCode += e != null ? e.hashCode() : 0;
    }
    return hashCode;
  }

  public ImmutableList createAsList() {
    Object[] elements = toArray(ImmutableCollection.EMPTY_ARRAY);
    return ImmutableList.asImmutableList(elements.length, elements);
  }
}
