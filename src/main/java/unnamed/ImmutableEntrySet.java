/*
 * Shows an ImmutableMap's entries as a read-only set whose size is the count given, not one
 * measured from entries. Membership looks the entry's key up in the map and compares values, so an
 * entry with a null value never counts as contained. Iteration and array copying share one
 * EntryListView, made on first use and kept in the inherited cache field.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

/**
 * An {@code entrySet} implementation for an {@code ImmutableMap.}
 *
 */
public final class ImmutableEntrySet extends SetBase  {

	public final transient ImmutableMap map;
	public final transient Object[] entries;
	public final transient int count;

	public ImmutableEntrySet(ImmutableMap map, Object[] entries, int count) {
		super(1);
		this.map = map;
		this.entries = entries;
		this.count = count;
	}

	@Override
	public final boolean contains(Object object) {
		if (object instanceof Map.Entry) {
			Map.Entry<?, ?> e = (Map.Entry<?, ?>)object;
			Object k = e.getKey();
			Object v1 = e.getValue();
			if (v1 != null) {
				Object v2 = map.get(k);
				return v1.equals(v2);
			}
		}
		return false;
	}

	@Override
	public final Iterator iterator() {
		BackingList list = cache;
		if (list == null) {
			cache = list = new EntryListView(this);
		}
		return list.listIterator(0);
	}

	@Override
	public final int copyIntoArray(Object[] array) {
		BackingList list = cache;
		if (list == null) {
			cache = list = new EntryListView(this);
		}
		return list.copyIntoArray(array);	
	}
	
	@Override
	public final int size() {
		return count;
	}
}
