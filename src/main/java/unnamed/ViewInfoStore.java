package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView's view-info store: it records each view holder's pre- and post-layout animation
 * info in pooled records and hands them back by flag. Its body stood in ResultHolder, where the
 * compiler had merged it; nothing in the app calls it. The records and the animation info are
 * RecyclerView's own internals, so this file stays out of the build (README).
 */
public final class ViewInfoStore {
    // The records by view holder.
    public final int kind;
    public Object primary;
    public Object secondary;

    public ViewInfoStore(int kind, Object primary) {
        this.kind = kind;
        this.primary = primary;
    }

    /**
     * Reuses the view's record or takes one from the pool. The marker goes in the tail slot and
     * flag 8 is set, the bit takeFlaggedCallback reads for that slot.
     */
    public void setPostListener(RecyclerView.ViewHolder view, CircleMarker marker) {
        Source records = (Source) this.primary;
        PooledHolder record = (PooledHolder) records.get(view);
        if (record == null) {
            record = PooledHolder.obtain();
            records.put(view, record);
        }
        record.tail = marker;
        record.count |= 8;
    }

    /**
     * Flag 4 selects the head slot and flag 8 the tail. The flag is cleared, and when neither bit
     * of mask 12 remains, the record is removed, emptied and returned to the pool. Returns null
     * when the view has no record or the flag is not set.
     */
    public CircleMarker takeFlaggedCallback(RecyclerView.ViewHolder view, int flag) {
        Source records = (Source) this.primary;
        int index = records.indexOf(view);
        if (index >= 0) {
            PooledHolder record = (PooledHolder) records.valueAt(index);
            if (record != null && (record.count & flag) != 0) {
                record.count &= ~flag;
                CircleMarker marker;
                if (flag == 4) {
                    marker = record.head;
                } else if (flag == 8) {
                    marker = record.tail;
                } else {
                    MiscHelper.throwIllegalArgument("Must provide flag PRE or POST");
                    return null;
                }
                if ((record.count & 12) == 0) {
                    records.removeAt(index);
                    record.count = 0;
                    record.head = null;
                    record.tail = null;
                    PooledHolder.pool.release(record);
                }
                return marker;
            }
        }
        return null;
    }

    /**
     * Clears bit 1 only. The record stays mapped even if no bits remain.
     */
    public void clearPreFlag(RecyclerView.ViewHolder view) {
        Source records = (Source) this.primary;
        PooledHolder record = (PooledHolder) records.get(view);
        if (record == null) {
            return;
        }
        record.count &= -2;
    }

    /**
     * Searches from the end and replaces the view's slot with the EMPTY placeholder instead of
     * removing it, so other indices stay valid. dirty is set only when a slot actually changed.
     * The view's record is then emptied and pooled.
     */
    public void removeCallback(RecyclerView.ViewHolder view) {
        androidx.collection.LongSparseArray callbacks = (androidx.collection.LongSparseArray) this.secondary;
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            if (view == callbacks.valueAt(i)) {
                callbacks.removeAt(i);
                break;
            }
        }
        Source records = (Source) this.primary;
        PooledHolder record = (PooledHolder) records.remove(view);
        if (record != null) {
            record.count = 0;
            record.head = null;
            record.tail = null;
            PooledHolder.pool.release(record);
        }
    }
}
