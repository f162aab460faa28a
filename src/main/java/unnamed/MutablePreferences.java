/*
 * Keeps preference values in insertion order in a LinkedHashMap keyed by PreferenceKey. set copies
 * byte arrays and wraps sets as unmodifiable before storing them, and asMap hands out a read-only
 * snapshot with byte arrays copied again. equals and hashCode compare byte arrays by content
 * rather than identity. The flag in mutationLock only decides whether checkMutable logs an error.
 */
package unnamed;

import java.util.Collections;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MutablePreferences {
    public final MicrophoneThresholdSource mutationLock;
    /**
     * The map passed to the constructor is stored as is, so the caller and this object see each
     * other's changes.
     */
    public final LinkedHashMap entries;
    
    public final Map asMap() {
        final Iterable iterable = this.entries.entrySet();
        // Capacity is sized from the entry count and never set below 16.
        final int capacity = MapUtils.capacityFor(CollectionSize.sizeOrDefault(iterable));
        final Map<Object, Object> map = new LinkedHashMap<Object, Object>((capacity < 16) ? 16 : capacity);
        for (final Object next : iterable) {
            final Object value = ((Map.Entry)next).getValue();
            ObjectPair pair;
            // Byte arrays are copied, so writing into the returned arrays leaves the stored bytes
            // unchanged.
            if (value instanceof byte[]) {
                pair = new ObjectPair(((Map.Entry)next).getKey(), Arrays.copyOf((byte[])value, ((byte[])value).length));
            }
            else {
                pair = new ObjectPair(((Map.Entry)next).getKey(), ((Map.Entry)next).getValue());
            }
            map.put(pair.first, pair.second);
        }
        // The snapshot is a separate map, so later calls to set do not show up in it.
        final Map unmodifiableMap = Collections.unmodifiableMap(map);
        return unmodifiableMap;
    }
    
    /**
     * Reports through AndroidLogger.error only when the flag held by mutationLock is set.
     */
    public final void checkMutable() {
        if (!((AtomicBoolean)this.mutationLock.target).get()) {
            return;
        }
        AndroidLogger.error("Do mutate preferences once returned to DataStore.");
    }
    
    public final void set(final PreferenceKey key, final Object value) {
        this.checkMutable();
        final LinkedHashMap entries = this.entries;
        // A null value removes the key instead of storing null.
        if (value == null) {
            this.checkMutable();
            entries.remove(key);
        }
        else {
            if (value instanceof Set) {
                final Set unmodifiableSet = Collections.unmodifiableSet(CollectionUtilsKt.toSet((Set)value));
                entries.put(key, unmodifiableSet);
                return;
            }
            if (value instanceof byte[]) {
                // Stored as a copy, so later changes to the caller's array do not reach this map.
                entries.put(key, Arrays.copyOf((byte[])value, ((byte[])value).length));
                return;
            }
            entries.put(key, value);
        }
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (o instanceof MutablePreferences) {
            final MutablePreferences other = (MutablePreferences)o;
            // The same map instance is equal at once; otherwise sizes must match, and every key of
            // the other map must map here to a non-null value equal to its own.
            if (other.entries != this.entries) {
                if (other.entries.size() != this.entries.size()) {
                    return false;
                }
                if (!other.entries.isEmpty()) {
                    final Iterator iterator = other.entries.entrySet().iterator();
                    boolean b;
                    do {
                        if (!iterator.hasNext()) {
                            return true;
                        }
                        b = false;
                        final Map.Entry entry = (Map.Entry)iterator.next();
                        final Object value2 = this.entries.get(entry.getKey());
                        if (value2 != null) {
                            final Object value = entry.getValue();
                            if (value instanceof byte[]) {
                                // A byte array only matches another byte array with the same
                                // contents.
                                if (value2 instanceof byte[] && Arrays.equals((byte[])value, (byte[])value2)) {
                                    b = true;
                                }
                            }
                            else {
                                b = ArrayUtils.deepEquals(value, value2);
                            }
                        }
                    } while (b);
                    return false;
                }
            }
            return true;
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        // Adds up the hashes of the values only, ignoring keys; byte arrays hash by content, as
        // equals compares them.
        final Set entrySet = this.entries.entrySet();
        int n = 0;
        for (final Object entry : entrySet) {
            final Object value = ((Map.Entry)entry).getValue();
            int hashCode;
            if (value instanceof byte[]) {
                hashCode = Arrays.hashCode((byte[])value);
            }
            else {
                hashCode = value.hashCode();
            }
            n += hashCode;
        }
        return n;
    }
    
    @Override
    public final String toString() {
        final Set entrySet = this.entries.entrySet();
        return CollectionUtilsKt.joinToString(entrySet, ",\n", "{\n", "\n}", FileOrEntryFunction.ENTRY_FUNCTION, 24);
    }
    
    public MutablePreferences(final LinkedHashMap entries, final boolean b) {
        this.entries = entries;
        this.mutationLock = new MicrophoneThresholdSource(b);
    }
    
    public MutablePreferences(final boolean b) {
        this(new LinkedHashMap(), b);
    }
}
