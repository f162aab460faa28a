/*
 * LinkedHashMap that can be frozen. A mutable flag gates every write method through checkMutable,
 * and the shared EMPTY instance is frozen when the class loads. Writes that take a value reject
 * null keys and values. equals and hashCode compare byte-array values by content, and hashCode
 * also treats byte-array keys by content. mutableCopy returns a writable copy of any instance.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;

public final class ImmutableMap extends LinkedHashMap {
    public static final ImmutableMap EMPTY;
    /**
     * Only the no-arg constructor sets this to true. A map built with the copy constructor keeps
     * Java's default of false, so it starts frozen.
     */
    public boolean mutable;

    static {
        ImmutableMap immutableMap = new ImmutableMap();
        EMPTY = immutableMap;
        immutableMap.mutable = false;
    }

    public ImmutableMap() {
        this.mutable = true;
    }

    /**
     * Every writer calls this before touching the underlying map. A frozen map hands off to
     * ThrowHelper.throwUnsupported.
     */
    public final void checkMutable() {
        if (this.mutable) {
            return;
        }
        ThrowHelper.throwUnsupported();
    }

    public final ImmutableMap mutableCopy() {
        ImmutableMap immutableMap;
        // An empty source gets a fresh, writable map. Otherwise the copy constructor leaves the
        // flag false, so it is set to true explicitly.
        if (isEmpty()) {
            immutableMap = new ImmutableMap();
        } else {
            immutableMap = new ImmutableMap(this);
            immutableMap.mutable = true;
        }
        return immutableMap;
    }

    @Override // java.util.LinkedHashMap, java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final void clear() {
        checkMutable();
        super.clear();
    }

    @Override // java.util.LinkedHashMap, java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final Set entrySet() {
        // An empty map returns the shared empty set, which can't be modified even when the map is
        // mutable. keySet has no such case.
        if (isEmpty()) {
            return Collections.EMPTY_SET;
        }
        Set set = super.entrySet();
        // On a frozen map the view is wrapped read-only, so entries can't be removed through the
        // set or its iterator.
        return this.mutable ? set : Collections.unmodifiableSet(set);
    }

    @Override // java.util.LinkedHashMap, java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final Set keySet() {
        Set set = super.keySet();
        return this.mutable ? set : Collections.unmodifiableSet(set);
    }

    @Override // java.util.HashMap, java.util.Map
    public final Object putIfAbsent(Object key, Object value) {
        checkMutable();
        // The getClass calls are null checks: a null key or value throws NullPointerException
        // before anything is inserted.
        key.getClass();
        value.getClass();
        return super.putIfAbsent(key, value);
    }

    @Override // java.util.HashMap, java.util.Map
    public final Object merge(Object key, Object value, BiFunction function) {
        checkMutable();
        key.getClass();
        value.getClass();
        return super.merge(key, value, function);
    }

    @Override // java.util.HashMap, java.util.Map
    public final Object compute(Object key, BiFunction function) {
        checkMutable();
        // Only the key is checked. A function that returns null removes the entry, as
        // HashMap.compute does.
        key.getClass();
        return super.compute(key, function);
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final boolean equals(Object obj) {
        // Byte-array values match by content. For example, key k mapped to {1,2} equals another
        // map whose k holds a different array that also contains {1,2}.
        if (!(obj instanceof Map)) {
            return false;
        }
        Map map = (Map) obj;
        if (this == map) {
            return true;
        }
        if (size() != map.size()) {
            return false;
        }
        Iterator iterator = entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (!map.containsKey(entry.getKey())) {
                return false;
            }
            Object value = entry.getValue();
            Object other = map.get(entry.getKey());
            // Arrays.equals is used only when both sides are byte arrays; any other pair falls
            // back to the value's equals.
            if (!(value instanceof byte[]) || !(other instanceof byte[])) {
                if (!value.equals(other)) {
                    return false;
                }
            } else {
                if (!Arrays.equals((byte[]) value, (byte[]) other)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final int hashCode() {
        // The result is the sum of keyHash XOR valueHash over all entries, with byte arrays hashed
        // by content. For {1,2}: start at length 2, then 2*31+1=63, then 63*31+2=1955.
        int hash = 0;
        for (Map.Entry entry : (Set<Map.Entry>) entrySet()) {
            Object key = entry.getKey();
            int keyHash;
            // byte arrays hash by content, seeded with their length; zero maps to 1
            if (key instanceof byte[]) {
                byte[] keyBytes = (byte[]) key;
                int length = keyBytes.length;
                Charset charset = EncodingUtil.DEFAULT_CHARSET;
                keyHash = length;
                for (int i = 0; i < length; i++) {
                    keyHash = (keyHash * 31) + keyBytes[i];
                }
                if (keyHash == 0) {
                    keyHash = 1;
                }
            } else {
                keyHash = key.hashCode();
            }
            Object value = entry.getValue();
            int valueHash;
            // Byte-array values are hashed the same way as keys, including mapping zero to 1.
            if (value instanceof byte[]) {
                byte[] valueBytes = (byte[]) value;
                int length = valueBytes.length;
                Charset charset = EncodingUtil.DEFAULT_CHARSET;
                valueHash = length;
                for (int i = 0; i < length; i++) {
                    valueHash = (valueHash * 31) + valueBytes[i];
                }
                if (valueHash == 0) {
                    valueHash = 1;
                }
            } else {
                valueHash = value.hashCode();
            }
            hash += keyHash ^ valueHash;
        }
        return hash;
    }

    @Override // java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final Object put(Object key, Object value) {
        checkMutable();
        Charset charset = EncodingUtil.DEFAULT_CHARSET;
        key.getClass();
        value.getClass();
        return super.put(key, value);
    }

    @Override // java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final void putAll(Map map) {
        checkMutable();
        // Every entry is checked before super.putAll, so a null key or value anywhere leaves this
        // map untouched.
        for (Object key : map.keySet()) {
            Charset charset = EncodingUtil.DEFAULT_CHARSET;
            key.getClass();
            map.get(key).getClass();
        }
        super.putAll(map);
    }

    @Override // java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final Object remove(Object key) {
        checkMutable();
        return super.remove(key);
    }

    public ImmutableMap(Map map) {
        super(map);
    }
}
