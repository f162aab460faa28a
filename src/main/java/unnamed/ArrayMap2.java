/*
 * Implements java.util.Map on top of the array storage inherited from Source, calling its size,
 * hashes and array fields and its put, remove, containsKey and ensureCapacity methods directly.
 * The entry, key and value views are created on first request and cached in public fields, so
 * later calls return the same objects. The compute, merge, forEach and replaceAll overrides run
 * Map's default implementations, which work through this map's own lookup, update and entrySet
 * methods.
 */
package unnamed;


import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Array-backed map that adds Map views and takes the Java 8 default methods from java.util.Map
 * itself.
 */
public final class ArrayMap2 extends Source implements Map {
    /**
     * Cached entry view; null until entrySet is first called, then reused by every later call.
     */
    public EntrySetView entrySetView;
    public MapKeySet keySetView;
    public CacheValues valuesView;

    public ArrayMap2(int initialCapacity) {
        super(initialCapacity);
    }

    @Override
    public Object compute(Object obj, BiFunction biFunction) {
        return Map.super.compute(obj, biFunction);
    }

    @Override
    public Object computeIfAbsent(Object obj, Function function) {
        return Map.super.computeIfAbsent(obj, function);
    }

    @Override
    public Object computeIfPresent(Object obj, BiFunction biFunction) {
        return Map.super.computeIfPresent(obj, biFunction);
    }

    @Override // java.util.Map
    public final Set entrySet() {
        EntrySetView entrySet = this.entrySetView;
        if (entrySet != null) {
            return entrySet;
        }
        EntrySetView newEntrySet = new EntrySetView(this, 1);
        this.entrySetView = newEntrySet;
        return newEntrySet;
    }

    @Override
    public void forEach(BiConsumer biConsumer) {
        Map.super.forEach(biConsumer);
    }

    /**
     * True only if every key is present; an empty collection yields true.
     */
    public final boolean containsAllKeys(Collection keys) {
        for (Object o : keys) {
            if (!super.containsKey(o)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Removes each listed key and reports whether the size changed, so absent keys change nothing;
     * e.g. size 5 and keys {a, a, z} with only a present ends at size 4 and returns true.
     */
    public final boolean removeAllKeys(Collection keys) {
        int n = this.size;
        for (Object o : keys) {
            super.remove(o);
        }
        return n != this.size;
    }

    @Override // java.util.Map
    public final Set keySet() {
        MapKeySet mapKeySet = this.keySetView;
        if (mapKeySet != null) {
            return mapKeySet;
        }
        MapKeySet mapKeySet2 = new MapKeySet(this);
        this.keySetView = mapKeySet2;
        return mapKeySet2;
    }

    @Override // java.util.Map
    public Object merge(Object obj, Object obj2, BiFunction biFunction) {
        return Map.super.merge(obj, obj2, biFunction);
    }

    /**
     * Grows once to the combined size before inserting, so the loop does not resize repeatedly;
     * keys already present are overwritten by put and leave spare capacity.
     */
    @Override // java.util.Map
    public final void putAll(Map from) {
        int n = this.size;
        ensureCapacity(from.size() + n);
        for (Map.Entry e : (Set<Map.Entry>) from.entrySet()) {
            put(e.getKey(), e.getValue());
        }
    }

    @Override
    public void replaceAll(BiFunction biFunction) {
        Map.super.replaceAll(biFunction);
    }

    @Override // java.util.Map
    public final Collection values() {
        CacheValues cacheValues = this.valuesView;
        if (cacheValues != null) {
            return cacheValues;
        }
        CacheValues cacheValues2 = new CacheValues(this);
        this.valuesView = cacheValues2;
        return cacheValues2;
    }

    public ArrayMap2(Source from) {
        super(0);
        int index = 0;
        int count = from.size;
        ensureCapacity(this.size + count);
        // With no entries yet, the source's hashes and its object slots, two per entry (hence
        // count << 1), are copied in bulk and size is set to count; an empty source copies
        // nothing.
        if (this.size == 0) {
            // empty map: copy the backing arrays directly
            if (count > 0) {
                ArrayCopyUtil.copyInts(0, 0, count, from.hashes, hashes);
                ArrayCopyUtil.copyObjects(0, 0, count << 1, from.array, array);
                this.size = count;
                return;
            }
        } else {
            // Otherwise each entry goes through put, so keys already present are replaced.
            for (; index < count; index++) {
                put(from.keyAt(index), from.valueAt(index));
            }
        }
    }
}
