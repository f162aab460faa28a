/*
 * A cursor whose data field is read as different types depending on the method. The navigation
 * methods cast it to a List, nextElement casts it to an ArrayList, and append casts it to an
 * Object[]. Calling a method that does not match the stored type fails with a ClassCastException.
 * index and wrapAround are read differently by each group: for navigation wrapAround sets the
 * direction, and in append it forces one copy of the array.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CircularCursor {

    public Object data;
    public int index;
    public boolean wrapAround;

	/**
	 * advance(0) places the cursor at 0 for any non-empty list in either direction, and at -1 for
	 * an empty or null one.
	 */
	public CircularCursor(List list,boolean wrapAround) {
		super();
		this.data = list;
		this.wrapAround = wrapAround;
		
		this.index = advance(0);
	}

	public CircularCursor(MessageDigest digest, int i) {
		super();
		ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
		this.data = digest;
		this.index = i;
	}

	public CircularCursor() {
	}


	/**
	 * With wrapAround the cursor steps backward, and 0 wraps to the last index; for example, with
	 * size 4, 0 becomes 3. Without it the cursor steps forward, and the last index wraps to 0. An
	 * empty list returns -1.
	 */
	public int nextIndex(int i) {
        List list = (List) data;
	    if (CollectionUtil.isEmpty(list)) {
            return -1;
        }
		if (wrapAround) {
			if (i <= 0) {
				return list.size() - 1;
			}
			return i - 1;
		}
		if (i < list.size() - 1) {
			return i + 1;
		}
		return 0;
	}

    /**
     * Index is bumped first. Without wrapAround, running past the end returns null and leaves the
     * index past the end. With wrapAround, an out-of-range index restarts at 0.
     */
    public TimingModelItem nextElement() {
        ArrayList<TimingModelItem> elements = (ArrayList)data;
        index++;
        if (wrapAround || index < elements.size()) {
            if (index < 0 || index >= elements.size()) {
                index = 0;
            }
            if (!elements.isEmpty()) {
                return elements.get(index);
            }
        }
        return null;
    }

	/**
	 * Returns the element at the current index and only then moves on, so the first call yields
	 * the start element. -1 means there is nothing to return.
	 */
	public Object takeNext() {
		int i = this.index;
		if (i < 0) {
			return null;
		}
		this.index = nextIndex(i);
		return ((List) data).get(i);
	}

	public int advance(int i) {
        this.index = nextIndex(wrapAround ? i + 1 : i - 1);
        return index;
	}

    /**
     * index is the next free slot. The array grows to length * 1.5 + 1 when next > length; for
     * example, length 4 with index 4 gives 2 + 4 + 1 = 7. A negative size after overflow is capped
     * at Integer.MAX_VALUE. A negative next means index has overflowed and is rejected.
     */
    public void append(Object item) {
        Object[] olds = (Object[])data;
        int length = olds.length;
        int next = index + 1;
        if (next >= 0) {
            int newLength;
            if (next <= length) {
                newLength = length;
            } else {
                newLength = (length >> 1) + length + 1;
                if (newLength < next) {
                    int trailZeros = Integer.highestOneBit(index);
                    newLength = trailZeros + trailZeros;
                }
                if (newLength < 0) {
                    newLength = Integer.MAX_VALUE;
                }
            }
            if (newLength > length || wrapAround) {
                data = Arrays.copyOf((Object[])data, newLength);
                wrapAround = false;
            }
            olds = (Object[])data;
            olds[index++] = item;
        } else {
            Check.throwIllegalArgument("cannot store more than Integer.MAX_VALUE elements");
        }
    }
	
}
