/*
 * Iterates an ArrayMap2 by index and serves as the Map.Entry itself. next returns this same
 * object, so an entry reads whatever index the iterator is on now and cannot be kept after
 * advancing. Entry methods need the flag that next sets. remove clears it, and until the next call
 * to next the entry methods fail through Check.throwIllegalState.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapEntryIterator2 implements Iterator, Map.Entry {
    /**
     * Last valid index, the map size minus one at creation; it drops on each remove so iteration
     * follows the shrinking map.
     */
    public int lastIndex;
    public boolean entryValid;
    /**
     * Current position; -1 until the first next.
     */
    public int index;
    public final ArrayMap2 container;

    public MapEntryIterator2(ArrayMap2 arrayMap2) {
        this.container = arrayMap2;
        this.lastIndex = arrayMap2.size - 1;
        this.index = -1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this.entryValid) {
            if (obj instanceof Map.Entry) {
                Map.Entry entry = (Map.Entry) obj;
                if (java.util.Objects.equals(entry.getKey(), this.container.keyAt(this.index)) && java.util.Objects.equals(entry.getValue(), this.container.valueAt(this.index))) {
                    return true;
                }
            }
            return false;
        } else {
            Check.throwIllegalState("This container does not support retaining Map.Entry objects");
            return false;
        }
    }

    @Override // java.util.Map.Entry
    public final Object getKey() {
        if (this.entryValid) {
            return this.container.keyAt(this.index);
        }
        Check.throwIllegalState("This container does not support retaining Map.Entry objects");
        return null;
    }

    @Override // java.util.Map.Entry
    public final Object getValue() {
        if (this.entryValid) {
            return this.container.valueAt(this.index);
        }
        Check.throwIllegalState("This container does not support retaining Map.Entry objects");
        return null;
    }

    @Override
    public final boolean hasNext() {
        // E.g. size 3 gives lastIndex 2; index moves from -1 to 0, 1, 2, so exactly three calls to
        // next succeed.
        return this.index < this.lastIndex;
    }

    @Override
    public final int hashCode() {
        if (this.entryValid) {
            Object key = this.container.keyAt(this.index);
            int i2 = 0;
            int hashCode = key == null ? 0 : key.hashCode();
            Object value = this.container.valueAt(this.index);
            if (value != null) {
                i2 = value.hashCode();
            }
            // Key hash XOR value hash with nulls as 0, the form Map.Entry specifies, so it matches
            // other entries with the same key and value.
            return hashCode ^ i2;
        }
        Check.throwIllegalState("This container does not support retaining Map.Entry objects");
        return 0;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            this.index++;
            this.entryValid = true;
            return this;
        }
        ThrowHelper.throwNoSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        if (this.entryValid) {
            this.container.removeAt(this.index);
            // Index and bound both step back by one, so the following next() lands on the same
            // index again and iteration still stops at the reduced size.
            this.index--;
            this.lastIndex--;
            this.entryValid = false;
            return;
        }
        // Reached when remove comes before any next or twice in a row for one entry.
        SwitchDelegate.fail();
    }

    @Override
    public final Object setValue(Object obj) {
        if (this.entryValid) {
            return this.container.setValueAt(this.index, obj);
        }
        Check.throwIllegalState("This container does not support retaining Map.Entry objects");
        return null;
    }

    @Override
    public final String toString() {
        return getKey() + "=" + getValue();
    }
}
