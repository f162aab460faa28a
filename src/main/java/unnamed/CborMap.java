/*
 * Immutable CBOR map item that wraps a MapBacking and computes its nesting depth on construction,
 * rejecting maps nested deeper than 8 levels. Ordering compares major type first, then entry
 * count, then entries key-before-value in the backing's iteration order, while equality and
 * hashing delegate to the backing map. toString renders entries on separate lines, with nested
 * multi-line items indented by two extra spaces.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CborMap extends CborItem {

	public final MapBacking map;
	public final int depth;

	public CborMap(MapBacking map) throws ProtoException {
		if (map == null) {
			throw new NullPointerException();
		}
		this.map = (map);
		// Depth is one more than the deepest key or value. Example: if the deepest value has depth
		// 2, this map gets depth 3; an empty map gets depth 1.
		int maxDepth = 0;
		Iterator<Map.Entry<CborItem, CborItem>> iterator = map.entrySet().orderedIterator();
		while (iterator.hasNext()) {
			Map.Entry<CborItem, CborItem> field = iterator.next();
			CborItem key = field.getKey();
			int keyDepth = key.getDepth();
			if (maxDepth < keyDepth) {
				maxDepth = keyDepth;
			}
			CborItem value = field.getValue();
			int valueDepth = value.getDepth();
			if (maxDepth < valueDepth) {
				maxDepth = valueDepth;
			}
		}
		maxDepth++;
		this.depth = maxDepth;

		// Nesting deeper than 8 levels is rejected with code 6, so no CborMap deeper than 8 can
		// exist.
		if (this.depth > 8) {
			throw new ProtoException("Exceeded cutoff limit for max depth of cbor value", 6);
		}
	}

	@Override
	public final int getMajorType() {
		// 0xA0 is the CBOR initial byte for a map, so this yields the map major type.
		return CborItem.majorTypeOf((byte) 160);
	}

	@Override
	public final int getDepth() {
		return this.depth;
	}

	@Override
	public final int compareTo(Object o) {
		CborItem other = (CborItem) o;
		int mt = getMajorType(), omt = other.getMajorType();
		if (mt != omt)
			return mt - omt;
		MapBacking o1 = map;
		// This cast is reached only when the major types match, which assumes only CborMap reports
		// the map major type.
		MapBacking o2 = ((CborMap) other).map;
		if (o1.entries.size() != o2.entries.size())
			return o1.entries.size() - o2.entries.size();
		Iterator<Map.Entry<CborItem, CborItem>> l1 = o1.entrySet().orderedIterator(), l2 = o2.entrySet().orderedIterator();
		// The sizes are already equal here, so both iterators run out together.
		while (l1.hasNext() || l2.hasNext()) {
			Map.Entry<CborItem, CborItem> v1 = l1.next(), v2 = l2.next();
			int cmp;
			cmp = v1.getKey().compareTo(v2.getKey());
			if (cmp != 0)
				return cmp;
			cmp = v1.getValue().compareTo(v2.getValue());
			if (cmp != 0)
				return cmp;
		}
		return 0;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (CborMap.class != obj.getClass()) {
			return false;
		}
		CborMap other = (CborMap) obj;
		return this.map.equals(other.map);
	}

	@Override
	public final int hashCode() {
		return Arrays.hashCode(new Object[] { Integer.valueOf(CborItem.majorTypeOf((byte) 160)), this.map });
	}

	@Override
	public final String toString() {
		ReadonlyMap m = map;
		if (m.isEmpty()) {
			return "{}";
		} else {
			Map<String, String> lhm = new LinkedHashMap<>();
			Iterator<Map.Entry<CborItem, CborItem>> iterator = m.entrySet().orderedIterator();
			while (iterator.hasNext()) {
				Map.Entry<CborItem, CborItem> m1 = iterator.next();
				// Embedded newlines in keys and values gain two spaces of indentation so nested
				// maps line up under their parent entry.
				lhm.put(m1.getKey().toString().replace("\n", "\n  "), m1.getValue().toString().replace("\n", "\n  "));
			}

			StoreFileHandler handler = new StoreFileHandler(22);
			StringBuilder b = new StringBuilder("{\n  ");
			Iterator<Map.Entry<String, String>> iterator1 = lhm.entrySet().iterator();
			try {
				JoinUtil.appendEntries(b, iterator1, handler);
			} catch (IOException ex) {
				// Appending to a StringBuilder does not throw IOException, so such an exception is
				// treated as impossible.
				throw new AssertionError(ex);
			}
			return b.append("\n").append("}").toString();
		}
	}

}
