package unnamed;

import java.util.Arrays;

/**
 * Map from int keys to Objects, kept in two parallel arrays sorted by key.
 */
public final class IntSparseArray implements Cloneable {

  // Array of int keys, sorted ascending.
  // The keys map to the values at the same index in the array.
  public int[] keys;

  // Array of Object values. 
  // The values map to the keys at the same index in the array
  public Object[] values;

  // The number of valid key-value mappings contained within this sparse array. 
  public int size;

  /**
   * Creates an empty IntSparseArray with room for 13 mappings.
   */
  public IntSparseArray() {
    // Takes the smallest (2^i - 12) that is at least 40, which is 52, then divides by 4, giving 13
    // slots.
    int initialCapacity = 40;
    int i = 4;
    do {
      if (i >= 32) {
        break;
      }
      int j = (1 << i) - 12;
      if (initialCapacity <= j) {
        initialCapacity = j;
        break;
      }
      i++;
    } while (true);
    
    int a  = initialCapacity / 4;

    keys = new int[a];
    values = new Object[a];
  }

  /**
   * Puts a key/value pair into the array, optimizing for the case where the key is greater 
   * than all existing keys in the array.
   */
  public final void append(int key, Object value) {
    // Keys that are not larger than the current last key go through put so the keys stay sorted.
    if (size != 0 && key <= keys[size - 1]) {
      put(key, value);
      return;
    }
    
    if (size >= keys.length) {
      int j = 4;
      // Uses the same growth as the constructor: with size 13 the request is 56, the size picked
      // is 116, and the new length is 29.
      int a = (size + 1) * 4;
      do {
        if (j >= 32) {
          break;
        }
        int k = (1 << j) - 12;
        if (a <= k) {
          a = k;
          break;
        }
        j++;
      } while (true);
      int amountToAlloc = (int) (a) / 4;
      
      keys = Arrays.copyOf(keys, amountToAlloc);
      values = Arrays.copyOf(values, amountToAlloc);
    }
    keys[size] = key;
    values[size] = value;
    size++;
  }

  public final IntSparseArray clone() {
    try {
      Object clone = super.clone();
      ((IntSparseArray) clone).keys = (int[]) keys.clone();
      ((IntSparseArray) clone).values = (Object[]) values.clone();
      return (IntSparseArray) clone;
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  /**
   * Gets the Object mapped from the specified key, or null if no such mapping has been made.
   */
  public final Object get(int i) {
    int j = SparseSearch.binarySearch(size, i, keys);
    // A slot marked DELETED still holds its key but counts as absent.
    if (j >= 0 && values[j] != SparseMarkers.DELETED) {
      return values[j];
    } else {
      return null;
    }
  }

  /**
   * Adds a mapping from the specified key to the specified value, replacing the previous mapping
   * from the specified key if there was one.
   */
  public final void put(int i, Object obj) {
    int j = SparseSearch.binarySearch(size, i, keys);
    if (j >= 0) {
      values[j] = obj;
      return;
    } 
    
    // A negative search result is the complement of the insertion point.
    j = ~j;
    // A deleted slot at the insertion point is reused in place, with no shift and no change to
    // size.
    if (j < size && values[j] == SparseMarkers.DELETED) {
      keys[j] = i;
      values[j] = obj;
      return;
    }
    
    if (size >= keys.length) {
      int q = 4;
      int k = (size + 1) * 4;
      do {
        if (q >= 32) {
          break;
        }
        int l = (1 << q) - 12;
        if (k <= l) {
          k = l;
          break;
        }
        q++;
      } while (true);
      int newLength = k / 4;
      
      keys = Arrays.copyOf(keys, newLength);
      values = Arrays.copyOf(values, newLength);
    }
    
    // Moves entries from j up by one place to open a slot for the new key.
    if (size - j != 0) {
      int a = j + 1;
      int b = size;
      ArrayCopy.copyInts(a, j, b, keys, keys);
      ArrayCopy.copyObjects(a, j, size, values, values);
    }
    keys[j] = i;
    values[j] = obj;
    size++;
  }

  public final String toString() {
    int j = size;
    if (j <= 0) {
      return "{}";
    }
    StringBuilder stringbuilder = new StringBuilder(j * 28);
    stringbuilder.append('{');
    j = size;
    for (int k = 0; k < j; k++) {
      if (k > 0) {
        stringbuilder.append(", ");
      }
      int i = keys[k];
      stringbuilder.append(i);
      stringbuilder.append('=');
      Object obj = values[k];
      // Prints a placeholder instead of recursing when the map contains itself.
      if (obj != this) {
        stringbuilder.append(obj);
      } else {
        stringbuilder.append("(this Map)");
      }
    }
    stringbuilder.append('}');
    return stringbuilder.toString();
  }

  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
