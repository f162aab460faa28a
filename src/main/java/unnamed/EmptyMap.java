package unnamed;

import j$.util.Map$_CC;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Shared immutable empty map. Reads report nothing present, and put, putAll, remove and clear
 * throw UnsupportedOperationException.
 */
public final class EmptyMap implements Map, Serializable, IteratorMarker, j$.util.Map {
    public static final EmptyMap INSTANCE = new EmptyMap();

    @Override
    public final void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public Object compute(Object obj, BiFunction biFunction) {
        // The default methods go through the j$ Map helpers, which follow the java.util.Map
        // defaults. compute returns null if the function returns null and throws via put
        // otherwise. merge and putIfAbsent always reach put and throw. computeIfPresent and
        // replace find nothing and return null or false.
        return Map$_CC.$default$compute(this, obj, biFunction);
    }

    @Override
    public Object computeIfAbsent(Object obj, Function function) {
        return Map$_CC.$default$computeIfAbsent(this, obj, function);
    }

    @Override
    public Object computeIfPresent(Object obj, BiFunction biFunction) {
        return Map$_CC.$default$computeIfPresent(this, obj, biFunction);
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
        // Equal to any empty Map, which agrees with hashCode 0, the entry-hash sum of an empty
        // map.
        return (obj instanceof Map) && ((Map) obj).isEmpty();
    }

    @Override
    public void forEach(BiConsumer biConsumer) {
        Map$_CC.$default$forEach(this, biConsumer);
    }

    @Override
    public final Object get(Object key) {
        return null;
    }

    @Override
    public Object getOrDefault(Object obj, Object obj2) {
        return Map$_CC.$default$getOrDefault(this, obj, obj2);
    }

    @Override
    public final int hashCode() {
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
        return Map$_CC.$default$merge(this, obj, obj2, biFunction);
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
        return Map$_CC.$default$putIfAbsent(this, obj, obj2);
    }

    @Override
    public final Object remove(Object key) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public Object replace(Object obj, Object obj2) {
        return Map$_CC.$default$replace(this, obj, obj2);
    }

    @Override
    public void replaceAll(BiFunction biFunction) {
        Map$_CC.$default$replaceAll(this, biFunction);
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
        // Values come back as the shared empty list.
        return EmptyList.INSTANCE;
    }

    @Override
    public boolean replace(Object obj, Object obj2, Object obj3) {
        return Map$_CC.$default$replace(this, obj, obj2, obj3);
    }

    @Override
    public final boolean remove(Object key, Object value) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
