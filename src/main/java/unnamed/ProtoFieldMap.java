/*
 * Holds protobuf-style map fields in insertion order, rejecting null keys and values and comparing
 * byte-array values by content. Mutating calls first pass checkMutable, so the shared EMPTY
 * instance refuses every change. copyMutable gives an editable copy. hashCode and equals agree
 * with each other through computeHash and the byte-array comparison in equals.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ProtoFieldMap extends LinkedHashMap {
    public static final ProtoFieldMap EMPTY;
    /**
     * The no-argument constructor sets this to true. The copying constructor leaves it false until
     * copyMutable sets it.
     */
    public boolean mutable;

    public ProtoFieldMap() {
        mutable = true;
    }

    public ProtoFieldMap(Map map) {
        super(map);
    }

    /**
     * Byte arrays are hashed by content, starting from the length. For example, {1, 2} gives 2,
     * then 2*31+1 = 63, then 63*31+2 = 1955. A result of 0 becomes 1. NumberedEnum values are
     * rejected, and everything else uses its own hashCode.
     */
    public static int computeHash(Object value) {
        if (value instanceof byte[]) {
            byte[] bytes = (byte[]) value;
            int length = bytes.length;
            Charset charset = Encodings.charset;
            int hash = length;

            for (int i = 0; i < length; ++i) {
                hash = hash * 31 + bytes[i];
            }

            return hash == 0 ? 1 : hash;
        } else if (value instanceof NumberedEnum) {
            ThrowHelper.throwUnsupported();
            return 0;
        } else {
            return value.hashCode();
        }
    }

    public final void checkMutable() {
        if (!mutable) {
            ThrowHelper.throwUnsupported();
        }

    }

    /**
     * An empty source gives a fresh mutable map. Otherwise the entries are copied and the copy is
     * marked mutable.
     */
    public final ProtoFieldMap copyMutable() {
        if (isEmpty()) {
            return new ProtoFieldMap();
        } else {
            ProtoFieldMap protoFieldMap = new ProtoFieldMap((Map) this);
            protoFieldMap.mutable = true;
            return protoFieldMap;
        }
    }

    @Override
    public final void clear() {
        checkMutable();
        super.clear();
    }

    @Override
    public final Set entrySet() {
        // An empty map returns the shared empty set instead of a live view.
        return isEmpty() ? Collections.EMPTY_SET : super.entrySet();
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof Map)) {
            return false;
        } else if (this == other) {
            return true;
        } else if (size() != ((Map) other).size()) {
            return false;
        } else {
            Map map = (Map) other;
            Iterator iterator = entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                if (!map.containsKey(entry.getKey())) {
                    return false;
                }

                Object value = entry.getValue();
                Object otherValue = map.get(entry.getKey());
                // Byte arrays are compared element by element, so two arrays with equal contents
                // count as equal values.
                boolean same = value instanceof byte[] && otherValue instanceof byte[]
                        ? Arrays.equals((byte[]) value, (byte[]) otherValue)
                        : value.equals(otherValue);
                if (!same) {
                    return false;
                }
            }

            return true;
        }
    }

    @Override
    public final int hashCode() {
        Iterator iterator = entrySet().iterator();

        int hash;
        Map.Entry entry;
        // Adds computeHash(key) XOR computeHash(value) for each entry. Addition does not depend on
        // order, so maps with the same entries in a different order hash alike.
        for (hash = 0; iterator.hasNext(); hash += computeHash(entry.getKey()) ^ computeHash(entry.getValue())) {
            entry = (Map.Entry) iterator.next();
        }

        return hash;
    }

    @Override
    public final Object put(Object key, Object value) {
        checkMutable();
        Charset charset = Encodings.charset;
        if (key == null) {
            throw new NullPointerException();
        } else if (value == null) {
            throw new NullPointerException();
        } else {
            return super.put(key, value);
        }
    }

    @Override
    public final void putAll(Map map) {
        checkMutable();
        // Every key and value is checked before anything is inserted, so a null anywhere leaves
        // this map unchanged.
        for (Object key : map.keySet()) {
            Charset charset = Encodings.charset;
            if (key == null) {
                throw new NullPointerException();
            }
            if (map.get(key) == null) {
                throw new NullPointerException();
            }
        }
        super.putAll(map);
    }

    @Override
    public final Object remove(Object key) {
        checkMutable();
        return super.remove(key);
    }

    static {
        // Built mutable and then locked, so EMPTY can be shared but never changed.
        ProtoFieldMap empty = new ProtoFieldMap();
        empty.mutable = false;
        EMPTY = empty;
    }
}
