/*
 * Pools ByteSegments in buckets picked by thread id. Each bucket is a stack linked through prev,
 * and the limit of its head records the bytes pooled in it. EMPTY_SEGMENT doubles as a lock:
 * getAndSet swaps it in, and a caller that gets it back finds the bucket busy and gives up. In
 * that case take allocates a new segment and recycle drops the one offered.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class SegmentPool {
    public static final ByteSegment EMPTY_SEGMENT;
    public static final int HASH_BUCKET_COUNT;
    public static final AtomicReference[] hashBuckets;

    static {
        EMPTY_SEGMENT = new ByteSegment(new byte[0], 0, 0, false);

        final int processors = Runtime.getRuntime().availableProcessors();
        // A power of two derived from the processor count, so masking a thread id with the count
        // minus one yields an index: 4 processors give highestOneBit(7) = 4 buckets, and 1
        // processor gives 1.
        HASH_BUCKET_COUNT = Integer.highestOneBit(processors * 2 - 1);

        final AtomicReference[] buckets = new AtomicReference[HASH_BUCKET_COUNT];
        for (int i = 0; i < HASH_BUCKET_COUNT; i++) {
            buckets[i] = new AtomicReference();
        }
        hashBuckets = buckets;
    }

    public static final void recycle(final ByteSegment byteSegment) {
        final int bucketIndex;
        AtomicReference buckets;
        ByteSegment currentFirst;
        ByteSegment first;

        if (!(byteSegment.prev == null && byteSegment.next == null)) {
            Checks.throwIllegalArgument("Failed requirement.");
            return;
        }
        // Only segments whose owner flag is false are pooled; others are ignored.
        if (!byteSegment.owner) {
            final Thread currentThread = Thread.currentThread();
            long currentThreadId = currentThread.getId();

            currentThreadId &= ((long) HASH_BUCKET_COUNT) - 1L;
            bucketIndex = (int) (currentThreadId);
            buckets = hashBuckets[bucketIndex];

            currentFirst = (ByteSegment) buckets.getAndSet(EMPTY_SEGMENT);
            if (currentFirst == EMPTY_SEGMENT) {
                return;
            }

            if (currentFirst != null) {
                first = currentFirst;
            } else {
                first = null;
            }

            int firstSize;
            if (first != null) {
                firstSize = first.limit;
            } else {
                firstSize = 0;
            }
            // A bucket that already holds 65536 bytes or more is unlocked unchanged, and the
            // segment is dropped.
            if (firstSize >= 65536) {
                // Put the first segment back.
                buckets.set(first);
                return;
            }

            byteSegment.prev = first;
            byteSegment.pos = 0;
            // The new head's limit is the running total: pushing onto a head with limit 8192
            // stores 16384, and pushing onto an empty bucket stores 8192.
            byteSegment.limit = firstSize + 0x2000;

            // Recycle the segment by pushing it as the first segment.
            buckets.set(byteSegment);
        }
    }

    public static final ByteSegment take() {
        final Thread currentThread = Thread.currentThread();
        long currentThreadId = currentThread.getId();

        currentThreadId &= ((long) HASH_BUCKET_COUNT) - 1L;
        final int bucketIndex = (int) (currentThreadId);

        final AtomicReference buckets = hashBuckets[bucketIndex];

        final ByteSegment first = (ByteSegment) buckets.getAndSet(EMPTY_SEGMENT);
        if (first == EMPTY_SEGMENT) {
            // We can't reuse a segment; someone else is already using the bucket.
            return new ByteSegment();
        }

        if (first == null) {
            // Set the bucket's segment to null.
            buckets.set(null);
            return new ByteSegment();
        }

        // Take the first segment.
        buckets.set(first.prev);
        // Clearing prev and limit leaves the segment unlinked and empty before it is handed out.
        first.prev = null;
        first.limit = 0;
        return first;
    }
}
