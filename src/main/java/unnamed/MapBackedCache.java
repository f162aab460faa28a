package unnamed;

import java.util.HashMap;

/**
 * an {@link EntryMap} with a hash map for fast lookup of its entries
 */
public final class MapBackedCache extends EntryMap {

  public final HashMap bindings;

  /**
   * Creates a {@link MapBackedCache}
   */
  public MapBackedCache() {
    bindings = new HashMap<>();
  }

  @Override
  public final MapEntry get(Object key) {
    // Lookups use only the hash map, so entries present in the parent but not in bindings are not
    // found.
    return (MapEntry) bindings.get(key);
  }

  @Override
  public final Object remove(Object key) {
    Object result = super.remove(key);
    // Both structures are updated so a removed key cannot still be looked up here.
    this.bindings.remove(key);
    return result;
  }

}
