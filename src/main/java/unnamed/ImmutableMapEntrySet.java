/*
 * Entry set for an ImmutableMap whose size is the stored entryCount, not the array length.
 * Iteration and array copies go through the list from createAsList, and membership is checked by
 * looking the entry's key up in the map.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class ImmutableMapEntrySet extends ImmutableSet {
  public final transient ImmutableMap map;
  public final transient Object[] keysAndValues;
  public final transient int entryCount;

  public ImmutableMapEntrySet(ImmutableMap map, Object[] keysAndValues, int entryCount) {
    this.map = map;
    this.keysAndValues = keysAndValues;
    this.entryCount = entryCount;
  }

  @Override
  public final int copyIntoArray(Object[] dst) {
    return asList().copyIntoArray(dst);
  }

  @Override
  public final boolean contains(Object object) {
    if (object instanceof Map.Entry) {
      Map.Entry entry = (Map.Entry) object;
      Object k = entry.getKey();
      Object v = entry.getValue();
      // An entry with a null value is never contained, and neither is one whose value differs from
      // the map's value for that key.
      if (v != null && v.equals(map.get(k))) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final Iterator iterator() {
    return asList().listIterator(0);
  }

  @Override
  public final ImmutableList createAsList() {
    return new EntrySetAsList(this);
  }

  @Override
  public final int size() {
    return entryCount;
  }
}
