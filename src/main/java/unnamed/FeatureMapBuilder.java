package unnamed;

import java.util.Arrays;

/**
 * Builds a map of features by name (an immutable-map builder of Play services): keys and values
 * interleaved in one array.
 */
public final class FeatureMapBuilder {
	// Eight slots hold four key/value pairs before store first grows the array.
	public Object target = new Object[8];
	public int count;

	/**
	 * Appends a key/value pair, growing the backing array when needed
	 */
	public void store(String cacheKey, ModuleVersion item) {
		// Keys and values are interleaved, pair n at slots 2n and 2n+1, so the array needs twice
		// count slots. It grows by half plus one, or to the next power of two if that is still
		// short. With 8 slots and 4 pairs, a fifth pair needs 10 slots and 8+4+1 gives 13. With 2
		// slots and 2 pairs, a third pair needs 6, 2+1+1 gives only 4, so it grows to 8.
		int newCount = count + 1;
		Object[] oldData = (Object[]) target;
		int capacity = oldData.length;
		int minCapacity = newCount * 2;
		if (minCapacity > capacity) {
			// minCapacity is negative only when newCount * 2 overflowed int.
			if (minCapacity < 0) {
				throw new AssertionError("cannot store more than MAX_VALUE elements");
			}
			int newCapacity = capacity + (capacity >> 1) + 1;
			if (newCapacity < minCapacity) {
				int highestOneBit = Integer.highestOneBit(minCapacity - 1);
				newCapacity = highestOneBit + highestOneBit;
			}
			// Overflow is clamped to MAX_VALUE
			target = Arrays.copyOf(oldData, newCapacity < 0 ? Integer.MAX_VALUE : newCapacity);
		}
		Object[] data = (Object[]) target;
		data[count * 2] = cacheKey;
		data[count * 2 + 1] = item;
		count = count + 1;
	}
}
