/*
 * A linked segment holding SEGMENT_SIZE atomic slots. Cancelling a slot stores the CANCELLED
 * marker in it and then calls onSlotCleaned.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SemaphoreSegment extends SegmentBase {
    public final AtomicReferenceArray slots;

    public SemaphoreSegment(long id, SemaphoreSegment prev, int pointers) {
        super(id, prev, pointers);
        // Sized to the same SEGMENT_SIZE that getSegmentSize reports, so valid indexes are 0 to
        // SEGMENT_SIZE - 1.
        this.slots = new AtomicReferenceArray(SemaphoreSegmentKt.SEGMENT_SIZE);
    }

    @Override
    public final int getSegmentSize() {
        return SemaphoreSegmentKt.SEGMENT_SIZE;
    }

    @Override
    public final void cancelSlot(int index, ExecutionContext context) {
        this.slots.set(index, SemaphoreSegmentKt.CANCELLED);
        onSlotCleaned();
    }

    @Override
    public final String toString() {
        return "SemaphoreSegment[id=" + this.id + ", hashCode=" + hashCode() + "]";
    }
}
