/*
 * A read-only Map with no entries, shared through INSTANCE. Lookups report nothing, the key, value
 * and entry views return empty singletons, and put, putAll, clear and both remove overloads throw
 * UnsupportedOperationException. It equals any empty Map, hashes to 0 and prints as {}. The
 * remaining default methods are delegated to java.util.Map as the comment in compute describes.
 */
package unnamed;


import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class EmptyMap implements Map, Serializable, IteratorMarker {
    public static final EmptyMap INSTANCE = new EmptyMap();

    @Override
    public final void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public Object compute(Object obj, BiFunction biFunction) {
        // The default methods are the java.util.Map defaults, which follow the java.util.Map
        // defaults. compute returns null if the function returns null and throws via put
        // otherwise. merge and putIfAbsent always reach put and throw. computeIfPresent and
        // replace find nothing and return null or false.
        return Map.super.compute(obj, biFunction);
    }

    @Override
    public Object computeIfAbsent(Object obj, Function function) {
        // Map's default computeIfAbsent calls the function because get returns null. A null result
        // returns null with no put, and any other result reaches put and throws.
        return Map.super.computeIfAbsent(obj, function);
    }

    @Override
    public Object computeIfPresent(Object obj, BiFunction biFunction) {
        return Map.super.computeIfPresent(obj, biFunction);
    }

    @Override
    public final boolean containsKey(Object key) {
        return false;
    }

    @Override
    public final boolean containsValue(Object value) {
        return false;
    }

    @Override
    public final Set entrySet() {
        return EmptySet.INSTANCE;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equal to any Map with no entries, such as an empty HashMap.
        return (obj instanceof Map) && ((Map) obj).isEmpty();
    }

    @Override
    public void forEach(BiConsumer biConsumer) {
        // Map's default forEach walks entrySet, which is empty, so the consumer is never called.
        Map.super.forEach(biConsumer);
    }

    @Override
    public final Object get(Object key) {
        return null;
    }

    @Override
    public Object getOrDefault(Object obj, Object obj2) {
        // Map's default finds neither a value nor the key, so obj2 is returned.
        return Map.super.getOrDefault(obj, obj2);
    }

    @Override
    public final int hashCode() {
        // 0 is the sum of entry hashes that Map.hashCode specifies for an empty map, which keeps
        // hashCode consistent with equals.
        return 0;
    }

    @Override
    public final boolean isEmpty() {
        return true;
    }

    @Override
    public final Set keySet() {
        return EmptySet.INSTANCE;
    }

    @Override
    public Object merge(Object obj, Object obj2, BiFunction biFunction) {
        return Map.super.merge(obj, obj2, biFunction);
    }

    @Override
    public final Object put(Object obj, Object obj2) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final void putAll(Map from) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public Object putIfAbsent(Object obj, Object obj2) {
        return Map.super.putIfAbsent(obj, obj2);
    }

    @Override
    public final Object remove(Object key) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public Object replace(Object obj, Object obj2) {
        return Map.super.replace(obj, obj2);
    }

    @Override
    public void replaceAll(BiFunction biFunction) {
        // The default iterates the empty entry set, so the function never runs and nothing throws.
        Map.super.replaceAll(biFunction);
    }

    @Override
    public final int size() {
        return 0;
    }

    @Override
    public final String toString() {
        return "{}";
    }

    @Override
    public final Collection values() {
        return EmptyList.INSTANCE;
    }

    @Override
    public boolean replace(Object obj, Object obj2, Object obj3) {
        // The default finds no key first, so this returns false without calling put.
        return Map.super.replace(obj, obj2, obj3);
    }

    @Override
    public final boolean remove(Object key, Object value) {
        // Throws even though no entry can match.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
