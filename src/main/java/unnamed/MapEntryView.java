/*
 * Entry view into an ArrayBackedMap at a fixed slot index, reading and writing the map's parallel
 * keys and values arrays directly. It records the map's modCount when it is created. Each key,
 * value or setValue access throws ConcurrentModificationException once that count differs, so an
 * entry must not be used after the map changes. equals and hashCode follow the Map.Entry rules:
 * equality by key and value, and hash as key hash XOR value hash.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Map;

public final class MapEntryView implements Map.Entry, IteratorMarker {

    public final ArrayBackedMap map;

    public final int index;

    public final int expectedModCount;

    public MapEntryView(ArrayBackedMap map, int index) {
        // getClass() serves only as a null check: a null map throws NullPointerException here.
        map.getClass();
        this.map = map;
        this.index = index;
        expectedModCount = map.modCount;
    }

    public final void checkForComodification() {
        if (map.modCount != expectedModCount) {
            throw new ConcurrentModificationException(
                "The backing map has been modified after this entry was obtained."
            );
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry castObj = (Map.Entry) obj;
        return ArrayUtil.areEqual(castObj.getKey(), getKey()) &&
            ArrayUtil.areEqual(castObj.getValue(), getValue());
    }

    @Override
    public Object getKey() {
        checkForComodification();
        return map.keys[index];
    }

    @Override
    public Object getValue() {
        checkForComodification();
        Object[] values = map.values;
        // Throws NullPointerException if the map has not yet allocated its values array.
        values.getClass();
        return values[index];
    }

    @Override
    public int hashCode() {
        Object key = getKey();
        int keyHash = key == null ? 0 : key.hashCode();
        Object value = getValue();
        // A null key or value contributes 0 to the hash.
        return keyHash ^ (value == null ? 0 : value.hashCode());
    }

    @Override
    public Object setValue(Object obj) {
        checkForComodification();
        ArrayBackedMap backingMap = map;
        backingMap.ensureMutable();
        Object[] values = backingMap.values;
        // The values array is allocated on the first write, sized to the keys array so that index
        // is in range.
        if (values == null) {
            int length = backingMap.keys.length;
            if (length < 0) {
                ErrorHelper.illegalArgument("capacity must be non-negative.");
                return null;
            }
            values = new Object[length];
            backingMap.values = values;
        }
        // Returns the previous value, which is null when the array was just allocated.
        Object oldValue = values[index];
        values[index] = obj;
        return oldValue;
    }

    @Override
    public String toString() {
        // Both getters check modCount, so printing an entry after the map changes also throws.
        return getKey() + "=" + getValue();
    }
}
