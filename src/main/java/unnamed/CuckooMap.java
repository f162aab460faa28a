package unnamed;

import java.io.Serializable;
import java.util.Random;

/**
 * A map based on cuckoo hashing.
 * <p>
 * Each key has three candidate slots in the primary table, computed by three hash functions. When all three slots are
 * taken, existing entries are moved to their other slots. To bound the work of an insertion, an entry that cannot be
 * placed after a limited number of moves is stored in an overflow area behind the primary table.
 * <p>
 * The map automatically resizes itself when the number of entries reaches the threshold.
 */
public final class CuckooMap {

  /**
   * A random number generator used for randomly rearranging entries during cuckoo insertion.
   */
  public static final Random random = new Random();
  /**
   * The current capacity of the primary hash table.
   */
  public int tableSize;
  /**
   * The number of entries at which the map should be resized, 80% of the table size.
   */
  public int threshold;
  /**
   * Bit mask used for computing indices in the primary hash table. This value equals {@code tableSize - 1}.
   */
  public int mask;
  /**
   * Shift value used in hash transformation functions. Calculated as {@code 31 - Integer.numberOfTrailingZeros(tableSize)}.
   */
  public int shift;
  /**
   * The maximum number of placements before terminating the cuckoo insertion process and pushing the entry to an overflow
   * table.
   */
  public int probeLimit;
  /**
   * The current number of elements stored in the overflow area.
   */
  public int overflowSize;
  /**
   * The maximum capacity of the overflow area.
   */
  public int overflowCapacity;
  /**
   * The total number of entries stored in the map (including both primary table and overflow area).
   */
  public int size;
  /**
   * The array of keys stored in the map. This array includes the primary hash table and an overflow area.
   */
  public Object[] keys;
  /**
   * The array of values stored in the map. This array includes the primary hash table and an overflow area.
   */
  public Object[] values;

  /**
   * Creates a new cuckoo hash map with a default initial capacity of 32.
   * <p>
   * The threshold is set to 80% of the table size. The table is extended with an overflow area that can hold additional
   * entries to avoid resizing in some cases.
   */
  public CuckooMap() {
    tableSize = 32;
    threshold = (int) (tableSize * 0.8f);
    mask = tableSize - 1;
    shift = 31 - Integer.numberOfTrailingZeros(tableSize);
    overflowCapacity = Math.max(3, (int) Math.ceil(Math.log(tableSize)) * 2);
    probeLimit = Math.max(Math.min(tableSize, 8), (int) Math.sqrt(tableSize) / 8);
    int capacity = tableSize + overflowCapacity;
    keys = new Object[capacity];
    values = new Object[capacity];
  }

  /**
   * Retrieves the value associated with the specified key or {@code null} if no such key exists.
   * <p>
   * This method follows the cuckoo hashing scheme which checks the three possible positions for the key: primary,
   * secondary, and tertiary. If not found, it will search through the overflow area.
   *
   * @param key the key to look for; cannot be {@code null}.
   * @return the value associated with the key or {@code null} if the key is not found.
   */
  public Object get(Serializable key) {
    int hashCode = key.hashCode();
    int idx = hashCode & mask;
    Object k = keys[idx];
    if (key.equals(k))
      return values[idx];

    idx = secondaryIndex(hashCode);
    k = keys[idx];
    if (key.equals(k))
      return values[idx];

    idx = tertiaryIndex(hashCode);
    k = keys[idx];
    if (key.equals(k))
      return values[idx];

    Object[] allKeys = keys;
    for (int i = tableSize, n = i + overflowSize; i < n; i++)
      if (key.equals(allKeys[i]))
        return values[i];

    return null;
  }

  /**
   * Computes the secondary index for the given hash code.
   *
   * @param hash the hash code.
   * @return the secondary index in the hash table.
   */
  public int secondaryIndex(int hash) {
    int h = hash * -1262997959;
    return (h ^ (h >>> shift)) & mask;
  }

  /**
   * Computes the tertiary index for the given hash code.
   *
   * @param hash the hash code.
   * @return the tertiary index in the hash table.
   */
  public int tertiaryIndex(int hash) {
    int h = hash * -825114047;
    return (h ^ (h >>> shift)) & mask;
  }

  /**
   * Inserts a key-value pair into the map using the cuckoo hashing scheme. If there is a collision, it performs a cuckoo
   * rearrangement. If no available slot is found after the specified number of probe attempts, the entry is added to the
   * overflow area.
   * <p>
   * The method will try to place the entry by swapping or moving existing entries around. If there is still no space, it will
   * store the entry in the overflow area, or grow the table when the overflow area is full.
   *
   * @param key      the key to insert; cannot be {@code null}.
   * @param value    the value to insert.
   * @param index1   the primary index where the key is attempted to be placed.
   * @param key1     the key at the primary index.
   * @param index2   the secondary index where the key is attempted to be placed.
   * @param key2     the key at the secondary index.
   * @param index3   the tertiary index where the key is attempted to be placed.
   * @param key3     the key at the tertiary index.
   */
  public void displace(Object key, Object value,
                       int index1, Object key1, int index2, Object key2, int index3, Object key3) {
    Object evictedKey;
    Object evictedValue;
    Object[] k = keys;
    Object[] v = values;
    int mask = this.mask;

    for (int i = 0, n = probeLimit; ;) {
      switch (random.nextInt(3)) {
        case 0:
          evictedKey = key1;
          evictedValue = v[index1];
          k[index1] = key;
          v[index1] = value;
          key = evictedKey;
          value = evictedValue;
          break;
        case 1:
          evictedKey = key2;
          evictedValue = v[index2];
          k[index2] = key;
          v[index2] = value;
          key = evictedKey;
          value = evictedValue;
          break;
        default:
          evictedKey = key3;
          evictedValue = v[index3];
          k[index3] = key;
          v[index3] = value;
          key = evictedKey;
          value = evictedValue;
          break;
      }

      // if there is a null then fill it and return
      // if there is no null then repeat another round
      int hashCode = key.hashCode();
      index1 = hashCode & mask;
      key1 = k[index1];
      if (key1 == null) {
        k[index1] = key;
        v[index1] = value;
        if (size++ >= threshold)
          resize(tableSize << 1);
        return;
      }

      index2 = secondaryIndex(hashCode);
      key2 = k[index2];
      if (key2 == null) {
        k[index2] = key;
        v[index2] = value;
        if (size++ >= threshold)
          resize(tableSize << 1);
        return;
      }

      index3 = tertiaryIndex(hashCode);
      key3 = k[index3];
      if (key3 == null) {
        k[index3] = key;
        v[index3] = value;
        if (size++ >= threshold)
          resize(tableSize << 1);
        return;
      }

      // if exceeds probe limit then store in overflow, or grow when the overflow is full
      if (++i == n) {
        int offset = overflowSize;
        if (offset == overflowCapacity) {
          resize(tableSize << 1);
          putInternal(key, value);
        } else {
          offset += tableSize;
          keys[offset] = key;
          values[offset] = value;
          overflowSize++;
          size++;
        }
        return;
      }
    }
  }

  /**
   * Associates the specified value with the specified key in the map. If the key already exists, its value is updated.
   * A {@code null} key is reported as an error.
   *
   * @param key   the key with which the specified value is to be associated; cannot be null.
   * @param value the value to be associated with the specified key.
   */
  public void put(Serializable key, Object value) {
    if (key == null) {
      Checks.fail("key cannot be null.");
    } else {
      putInternal(key, value);
    }
  }

  /**
   * Puts the key-value pair into the map using the cuckoo hashing scheme, checking for collisions and resizing if necessary.
   * If there is no available slot, the displacement mechanism is used.
   *
   * @param key   the key to insert; cannot be {@code null}.
   * @param value the value to insert.
   * @return the previous value associated with the key, or {@code null} if there was no mapping.
   */
  public Object putInternal(Object key, Object value) {
    // check for existing key and do an update
    Object[] k = keys;
    int hashCode = key.hashCode();
    int index1 = hashCode & mask;
    Object key1 = k[index1];
    if (key.equals(key1)) {
      Object[] v = values;
      Object ret = v[index1];
      v[index1] = value;
      return ret;
    }

    int index2 = secondaryIndex(hashCode);
    Object key2 = k[index2];
    if (key.equals(key2)) {
      Object[] v = values;
      Object ret = v[index2];
      v[index2] = value;
      return ret;
    }

    int index3 = tertiaryIndex(hashCode);
    Object key3 = k[index3];
    if (key.equals(key3)) {
      Object[] v = values;
      Object ret = v[index3];
      v[index3] = value;
      return ret;
    }

    for (int i = tableSize, n = i + overflowSize; i < n; i++) {
      if (key.equals(k[i])) {
        Object[] v = values;
        Object ret = v[i];
        v[i] = value;
        return ret;
      }
    }

    // find a null spot in the current three indexes
    if (key1 == null) {
      k[index1] = key;
      values[index1] = value;
      if (size++ >= threshold)
        resize(tableSize << 1);
      return null;
    }

    if (key2 == null) {
      k[index2] = key;
      values[index2] = value;
      if (size++ >= threshold)
        resize(tableSize << 1);
      return null;
    }

    if (key3 == null) {
      k[index3] = key;
      values[index3] = value;
      if (size++ >= threshold)
        resize(tableSize << 1);
      return null;
    }

    // displace the existing entries
    displace(key, value, index1, key1, index2, key2, index3, key3);
    return null;
  }

  /**
   * Resizes the map to a new size and rehashes all entries. This operation is necessary when the map exceeds the threshold
   * load factor. The old entries are reinserted into the new table according to the cuckoo hashing scheme.
   *
   * @param newSize the new size of the map.
   */
  public void resize(int newSize) {
    int oldCapacity = tableSize + overflowSize;

    tableSize = newSize;
    threshold = (int) (newSize * 0.8f);
    mask = newSize - 1;
    shift = 31 - Integer.numberOfTrailingZeros(newSize);
    overflowCapacity = Math.max(3, (int) Math.ceil(Math.log(newSize)) * 2);
    probeLimit = Math.max(Math.min(newSize, 8), (int) Math.sqrt(newSize) / 8);
    Object[] oldKeys = keys;
    Object[] oldValues = values;
    int capacity = newSize + overflowCapacity;
    keys = new Object[capacity];
    values = new Object[capacity];

    int oldSize = size;
    size = 0;
    overflowSize = 0;
    if (oldSize > 0) {
      for (int i = 0; i < oldCapacity; i++) {
        Object key = oldKeys[i];
        if (key != null) {
          Object value = oldValues[i];
          int hashCode = key.hashCode();
          int index1 = hashCode & mask;
          Object key1 = keys[index1];
          if (key1 == null) {
            keys[index1] = key;
            values[index1] = value;
            if (size++ >= threshold)
              resize(tableSize << 1);
          } else {
            int index2 = secondaryIndex(hashCode);
            Object key2 = keys[index2];
            if (key2 == null) {
              keys[index2] = key;
              values[index2] = value;
              if (size++ >= threshold)
                resize(tableSize << 1);
            } else {
              int index3 = tertiaryIndex(hashCode);
              Object key3 = keys[index3];
              if (key3 == null) {
                keys[index3] = key;
                values[index3] = value;
                if (size++ >= threshold)
                  resize(tableSize << 1);
              } else {
                displace(key, value, index1, key1, index2, key2, index3, key3);
              }
            }
          }
        }
      }
    }
  }

  /**
   * Returns a string representation of this map.
   * <p>
   * The string is enclosed in braces and contains the key-value pairs separated by commas.
   *
   * @return a string representation of this map.
   */
  @Override
  public String toString() {
    if (size == 0)
      return "{}";

    StringBuilder buf = new StringBuilder(32);
    buf.append('{');
    Object[] k = keys;
    Object[] v = values;
    int i = k.length;

    while (i-- > 0) {
      Object key = k[i];
      if (key != null) {
        buf.append(key);
        buf.append('=');
        buf.append(v[i]);
        break;
      }
    }

    while (i-- > 0) {
      Object key = k[i];
      if (key != null) {
        buf.append(", ");
        buf.append(key);
        buf.append('=');
        buf.append(v[i]);
      }
    }
    buf.append('}');
    return buf.toString();
  }

}
