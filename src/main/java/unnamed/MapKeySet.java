/*
 * Offers a read-and-remove Set view over the keys of an ArrayMap2, with every operation working
 * directly on that map. Adding throws UnsupportedOperationException, while clear, remove,
 * removeAll and retainAll change the map itself. Equality compares size and key containment, and
 * the hash is the sum of the key hashes, with 0 for a null key.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class MapKeySet implements Set {
	public final ArrayMap2 map;

	public MapKeySet(ArrayMap2 map) {
		this.map = map;
	}

	@Override
	public final boolean add(Object obj) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final boolean addAll(Collection coll) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final void clear() {
		map.clear();
	}

	@Override
	public final boolean contains(Object key) {
		return map.containsKey(key);
	}

	@Override
	public final boolean containsAll(Collection coll) {
		return map.containsAllKeys(coll);
	}

	@Override
	public final boolean equals(Object obj) {
		if(this != obj) {
			if(!(obj instanceof Set)) {
	            return false;
	        }
	        Set set = (Set)obj;
	        try {
	            // A null or incompatible element in the other set is reported as unequal rather
	            // than as a thrown exception.
	            return map.size == set.size() && map.containsAllKeys(set);
	        } catch(NullPointerException exception) {
	            return false;
	        } catch(ClassCastException classcastexception) {
	            return false;
	        }
		}
        return true;
	}

	@Override
	public final int hashCode() {
		int i = 0;
		for(int j = map.size - 1; j >= 0; j--) {
            Object obj = map.keyAt(j);
            i += obj != null ? obj.hashCode() : 0;
		}
		return i;
	}

	@Override
	public final boolean isEmpty() {
		return map.isEmpty();
	}

	@Override
	public final Iterator iterator() {
		return new MapKeyIterator(map, 0);
	}

	@Override
	public final boolean remove(Object obj) {
	    Source source = map;
	    int i = source.indexOf(obj);
	    if(i >= 0) {
            source.removeAt(i);
            return true;
        }
        return false;
	}

	@Override
	public final boolean removeAll(Collection coll) {
		return map.removeAllKeys(coll);
	}

	@Override
	public final boolean retainAll(Collection coll) {
		ArrayMap2 wrapper = map;
	    int i = wrapper.size;
        // Walks backwards so that removeAt does not shift the indices still to be visited, and it
        // reports a change when the size drops.
        for(int j = i - 1; j >= 0; j--) {
            if(!coll.contains(wrapper.keyAt(j))) {
                wrapper.removeAt(j);
            }
        }
        return i != wrapper.size;
	}

	@Override
	public final int size() {
		return map.size;
	}

	@Override
	public final Object[] toArray(Object[] arr) {
		Source source = map;
	    int i = source.size;
		if(arr.length < i) {
            arr = (Object[]) Array.newInstance(arr.getClass().getComponentType(),i);
        }
        for(int j = 0; j < i; j++) {
            arr[j] = source.keyAt(j);
        }
		// A larger array gets null right after the last key, as the Set contract asks.
		if(arr.length > i) {
            arr[i] = null;
        }
        return arr;
	}

	@Override
	public final Object[] toArray() {
		Source source = map;
		int i = source.size;
		Object[] res = new Object[i];
		for(int j = 0; j < i; j++) {
			res[j] = source.keyAt(j);
		}
		return res;
	}
	
}
