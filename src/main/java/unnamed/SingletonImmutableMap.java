/*
 * Read-only Map holding exactly one entry, with the key at keysAndValues[0] and the value at
 * keysAndValues[1]. Lookups compare against that key and size is 1. The entry, key and value views
 * are created on first use and cached in transient fields, so they are rebuilt after
 * deserialization. Direct mutators throw UnsupportedOperationException. compute, merge,
 * putIfAbsent, replace and the two-argument remove fall back to Map's default methods, which store
 * changes through put or remove and so end in the same exception.
 */
package unnamed;

import java.util.Objects;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class SingletonImmutableMap implements Map, Serializable {
  public transient MapEntrySet entrySetCache;
  public transient SingletonImmutableSet keySetCache;
  public transient KeysOrValuesList valuesCache;
  /**
   * Index 0 holds the key and index 1 the value; get requires both to be non-null.
   */
  public final Object[] keysAndValues;

  public SingletonImmutableMap(Object[] keysAndValues) {
    this.keysAndValues = keysAndValues;
  }

  @Override
  public final void clear() {
    throw new UnsupportedOperationException();
  }

  @Override
  public Object compute(Object key, BiFunction function) {
    // The default compute stores any change through put or remove, so a change ends in
    // UnsupportedOperationException.
    return Map.super.compute(key, function);
  }

  @Override
  public Object computeIfAbsent(Object key, Function function) {
    return Map.super.computeIfAbsent(key, function);
  }

  @Override
  public Object computeIfPresent(Object key, BiFunction function) {
    return Map.super.computeIfPresent(key, function);
  }

  @Override
  public final boolean containsKey(Object key) {
    // The stored value is never null, so a null from get means the key is absent.
    return get(key) != null;
  }

  @Override
  public final boolean containsValue(Object value) {
    KeysOrValuesList values = this.valuesCache;
    if (values == null) {
      // Shares valuesCache with values(), so either call creates the view at most once.
      values = new KeysOrValuesList(1, this.keysAndValues);
      this.valuesCache = values;
    }
    return values.contains(value);
  }

  @Override
  public final Set entrySet() {
    MapEntrySet entries = this.entrySetCache;
    if (entries != null) {
      return entries;
    }
    // The view is cached, so repeated calls return the same set instance.
    MapEntrySet created = new MapEntrySet(this, this.keysAndValues);
    this.entrySetCache = created;
    return created;
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof Map)) {
      return false;
    }
    // Comparing entry sets lets this map equal any other Map with the same single mapping,
    // whatever its class.
    return entrySet().equals(((Map) other).entrySet());
  }

  @Override
  public void forEach(BiConsumer consumer) {
    Map.super.forEach(consumer);
  }

  @Override
  public final Object get(Object key) {
    Object value = null;
    // A null key returns null without touching the array.
    if (key != null) {
      Object[] array = this.keysAndValues;
      Object storedKey = array[0];
      // requireNonNull throws NullPointerException if the stored key or value is null, rather than
      // returning null.
      Objects.requireNonNull(storedKey);
      if (storedKey.equals(key)) {
        value = array[1];
        Objects.requireNonNull(value);
      }
    }
    if (value == null) {
      return null;
    }
    return value;
  }

  @Override
  public final Object getOrDefault(Object key, Object defaultValue) {
    Object value = get(key);
    // Because stored values are non-null, the default is returned only when the key does not
    // match.
    return value != null ? value : defaultValue;
  }

  @Override
  public final int hashCode() {
    MapEntrySet entries = this.entrySetCache;
    if (entries == null) {
      MapEntrySet created = new MapEntrySet(this, this.keysAndValues);
      this.entrySetCache = created;
      entries = created;
    }
    // Sums the entry hash codes, as Map.hashCode requires, so equal maps hash alike.
    Iterator it = entries.iterator();
    int sum = 0;
    while (it.hasNext()) {
      Object entry = it.next();
      int hashCode = 0;
      if (entry != null) {
        hashCode = entry.hashCode();
      }
      sum += hashCode;
    }
    return sum;
  }

  @Override
  public final boolean isEmpty() {
    // The map always holds one entry, so it is never empty.
    return false;
  }

  @Override
  public final Set keySet() {
    SingletonImmutableSet keys = this.keySetCache;
    if (keys != null) {
      return keys;
    }
    // The keys view uses slot 0 of the same array, matching the value slot 1 used by values().
    KeysOrValuesList keyList = new KeysOrValuesList(0, this.keysAndValues);
    SingletonImmutableSet created = new SingletonImmutableSet(this, keyList);
    this.keySetCache = created;
    return created;
  }

  @Override
  public Object merge(Object key, Object value, BiFunction function) {
    return Map.super.merge(key, value, function);
  }

  @Override
  public final Object put(Object key, Object value) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void putAll(java.util.Map map) {
    throw new UnsupportedOperationException();
  }

  @Override
  public Object putIfAbsent(Object key, Object value) {
    // The default returns the stored value when the key matches, and otherwise calls put, which
    // throws.
    return Map.super.putIfAbsent(key, value);
  }

  @Override
  public final Object remove(Object key) {
    throw new UnsupportedOperationException();
  }

  @Override
  public Object replace(Object key, Object value) {
    return Map.super.replace(key, value);
  }

  @Override
  public void replaceAll(BiFunction function) {
    Map.super.replaceAll(function);
  }

  @Override
  public final int size() {
    return 1;
  }

  public final String toString() {
    // Math.min yields 8 as the initial builder capacity. For example, key "a" with value 1 prints
    // "{a=1}".
    StringBuilder sb = new StringBuilder((int) Math.min(8L, 1073741824L));
    sb.append('{');
    boolean first = true;
    for (Map.Entry entry : (Iterable<Map.Entry>) (MapEntrySet) entrySet()) {
      if (!first) {
        sb.append(", ");
      }
      sb.append(entry.getKey());
      sb.append('=');
      sb.append(entry.getValue());
      first = false;
    }
    sb.append('}');
    return sb.toString();
  }

  @Override
  public final Collection values() {
    KeysOrValuesList values = this.valuesCache;
    if (values == null) {
      values = new KeysOrValuesList(1, this.keysAndValues);
      this.valuesCache = values;
    }
    return values;
  }

  @Override
  public boolean replace(Object key, Object oldValue, Object newValue) {
    return Map.super.replace(key, oldValue, newValue);
  }

  @Override
  public boolean remove(Object key, Object value) {
    // The default remove(key, value) calls remove(key) on a match, which throws.
    return Map.super.remove(key, value);
  }
}
