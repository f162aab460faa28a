/*
 * Keeps insertion-ordered entries like LinkedHashMap, with a mutable flag that each overridden
 * mutating method checks before changing anything. In equals and hashCode, byte array keys and
 * values are compared and hashed by content rather than identity. put and putAll also reject null
 * keys and values. The shared empty instance has the flag cleared, so any change through these
 * methods fails and its key set is wrapped unmodifiable.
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
import java.util.function.Function;

/**
 * Linked hash map that can reject modifications; byte array keys and values compare by content
 */
public final class ImmutableLinkedMap extends LinkedHashMap {
	/** Shared empty instance that rejects modifications */
	public static final ImmutableLinkedMap emptyInstance;

	static {
		emptyInstance = new ImmutableLinkedMap();
		// Cleared after construction because the no-argument constructor sets the flag to true.
		emptyInstance.mutable = false;
	}

	/**
	 * Create a map with the entries of the given map
	 *
	 * @param map map to copy the entries from
	 */
	public ImmutableLinkedMap(Map map) {
		// This constructor leaves mutable at its default false, so a map copied this way rejects
		// later modifications.
		super(map);
	}

	/** whether modifications are allowed */
	public boolean mutable;

	/**
	 * Create an empty modifiable map
	 */
	public ImmutableLinkedMap() {
		this.mutable = true;
	}

	/**
	 * Check that mutating operations are okay
	 */
	public final void checkMutable() {
		if (this.mutable) {
			return;
		}
		ThrowHelper.throwUnsupported();
	}

	@Override
	public final void clear() {
		checkMutable();
		super.clear();
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	@Override
	public final Set entrySet() {
		// An empty map hands out the shared empty set rather than its own view.
		return isEmpty() ? Collections.EMPTY_SET : super.entrySet();
	}

	@SuppressWarnings("rawtypes")
	@Override
	public final boolean equals(Object o) {
		if (o instanceof Map) {
			Map that = (Map) o;
			if (this == that) {
				return true;
			}
			if (this.size() != that.size()) {
				return false;
			}
			// Each entry of this map is looked up in the other map; with equal sizes, finding
			// every key with an equal value makes the maps equal.
			for (Object entry : this.entrySet()) {
				Map.Entry thatEntry = (Map.Entry) entry;
				Object key = thatEntry.getKey();
				// A byte array key is looked up by content: the other map's key with the same bytes.
				if (key instanceof byte[]) {
					for (Object otherKey : that.keySet()) {
						if (otherKey instanceof byte[] && Arrays.equals((byte[]) key, (byte[]) otherKey)) {
							// If several keys of the other map hold the same bytes, the last one
							// met in its iteration order is used.
							key = otherKey;
						}
					}
				}
				if (that.containsKey(key)) {
					Object object1 = thatEntry.getValue();
					Object object2 = that.get(key);
					// Values that are both byte arrays compare by content, so {1, 2} equals a
					// separate {1, 2}; any other pair uses equals.
					boolean isEqual = (object1 instanceof byte[] && object2 instanceof byte[] ?
							Arrays.equals((byte[]) object1, (byte[]) object2) :
							object1.equals(object2));
					if (!isEqual) {
						return false;
					}
				} else {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public final int hashCode() {
		int hash = 0;
		for (Object entry : this.entrySet()) {

			Map.Entry entry1 = (Map.Entry) entry;
			int key;
			Object keyObject = entry1.getKey();
			if (keyObject instanceof byte[]) {
				byte[] arr = (byte[]) keyObject;
				int length = arr.length;
				Charset charset = EncodingDefaults.CHARSET;
				// The array hash starts from the length and folds in each byte with factor 31; for
				// {1, 2}: 2, then 2*31+1 = 63, then 63*31+2 = 1955. A result of 0 is turned into
				// 1.
				int hashCode = length;
				for (int i = 0; i < length; i++) {
					hashCode = (hashCode * 31) + arr[i];
				}
				int result = hashCode;
				if (result == 0) {
					result = 1;
				}
				key = result;
			} else {
				key = keyObject.hashCode();
			}
			int value;

			Object valueObject = entry1.getValue();
			if (valueObject instanceof byte[]) {
				byte[] bArr2 = (byte[]) valueObject;
				int length2 = bArr2.length;
				Charset charset2 = EncodingDefaults.CHARSET;
				int hashCode2 = length2;
				for (int i2 = 0; i2 < length2; i2++) {
					hashCode2 = (hashCode2 * 31) + bArr2[i2];
				}
				int result2 = hashCode2;
				if (result2 == 0) {
					result2 = 1;
				}
				value = result2;
			} else {
				value = valueObject.hashCode();
			}
			// Summing key XOR value over the entries makes the hash independent of iteration
			// order, matching equals.
			hash += (key ^ value);
		}
		return hash;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final Object put(Object x, Object y) {
		// The flag is checked first so a rejected call changes nothing.
		checkMutable();
		Charset charset = EncodingDefaults.CHARSET;
		// getClass on the key and value throws NullPointerException when either is null, before
		// anything is stored.
		x.getClass();
		y.getClass();
		return super.put(x, y);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	@Override
	public final void putAll(Map map) {
		checkMutable();
		// Every key and value is checked for null before any entry is inserted, so one null leaves
		// the map unchanged.
		for (Object x : map.keySet()) {
			Charset charset = EncodingDefaults.CHARSET;
			x.getClass();
			map.get(x).getClass();
		}
		super.putAll(map);
	}

	@Override
	public final Object remove(Object x) {
		checkMutable();
		return super.remove(x);
	}

	// HashMap's own versions of the following change the map without calling put or remove, so
	// each checks mutability itself; the key set of a map that rejects modifications rejects
	// removal too.

	@SuppressWarnings("unchecked")
	@Override
	public final Object putIfAbsent(Object x, Object y) {
		checkMutable();
		return super.putIfAbsent(x, y);
	}

	@SuppressWarnings("unchecked")
	@Override
	public final Object replace(Object x, Object y) {
		checkMutable();
		return super.replace(x, y);
	}

	@SuppressWarnings("unchecked")
	@Override
	public final boolean replace(Object x, Object oldValue, Object y) {
		checkMutable();
		return super.replace(x, oldValue, y);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	@Override
	public final Object compute(Object x, BiFunction function) {
		checkMutable();
		return super.compute(x, function);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	@Override
	public final Object computeIfAbsent(Object x, Function function) {
		checkMutable();
		return super.computeIfAbsent(x, function);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	@Override
	public final Object computeIfPresent(Object x, BiFunction function) {
		checkMutable();
		return super.computeIfPresent(x, function);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	@Override
	public final Object merge(Object x, Object y, BiFunction function) {
		checkMutable();
		return super.merge(x, y, function);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	@Override
	public final Set keySet() {
		// When modifications are rejected, removal through the key set is blocked as well.
		return this.mutable ? super.keySet() : Collections.unmodifiableSet(super.keySet());
	}

}
