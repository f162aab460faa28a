/*
 * Doubly linked node whose next and prev links are read and changed through Unsafe volatile access
 * and compare-and-swap at field offsets looked up in the static block. markRemoved closes a node
 * by swapping a null next to ChannelUtil.closedToken, and casNext appends only while next is still
 * null, so once next holds a node or the token neither call can change it. unlinkRemoved splices
 * the nearest alive predecessor to the first alive successor, or to the last node, retrying when
 * neighbours change concurrently. Subclasses decide through isRemoved whether a node counts as
 * removed.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import sun.misc.Unsafe;

public abstract class QueueNode {

    public static final AtomicReferenceFieldUpdater nextUpdater = AtomicReferenceFieldUpdater.newUpdater(QueueNode.class, Object.class, "_next$volatile");

    /**
     * Offset of _next$volatile, set in the static block and used for every Unsafe access to the
     * next link.
     */
    public static final long nextOffset;

    public static final AtomicReferenceFieldUpdater prevUpdater;

    public static final long prevOffset;

    /**
     * Holds null while the node has no successor, then a QueueNode or ChannelUtil.closedToken.
     */
    private volatile Object _next$volatile;

    private volatile Object _prev$volatile;

    /**
     * The prev link starts at the given node; next starts null.
     */
    public QueueNode(QueueSegment queueNode) {
        this._prev$volatile = queueNode;
    }

    public abstract boolean isRemoved();

    public final void unlinkPrev() {
        UnsafeHolder.UNSAFE.putObjectVolatile(this, prevOffset, null);
    }

    /**
     * Walks prev links past removed nodes and returns null when no alive predecessor exists.
     */
    public final QueueNode findPrevAlive() {
        QueueNode ls = getPrevRaw();
        while (ls != null && ls.isRemoved()) {
            ls = (QueueNode) UnsafeHolder.UNSAFE.getObjectVolatile(ls, prevOffset);
        }
        return ls;
    }

    /**
     * The closed token maps to null, so a node without successor and a closed node both give null
     * here.
     */
    public final QueueNode getNextOrNull() {
        Object lightlyUnwrap = getNextRaw();
        if (lightlyUnwrap == ChannelUtil.closedToken) {
            lightlyUnwrap = null;
        }
        return (QueueNode) lightlyUnwrap;
    }

    public final Object getNextRaw() {
        return UnsafeHolder.UNSAFE.getObjectVolatile(this, nextOffset);
    }

    public final QueueNode getPrevRaw() {
        return (QueueNode) UnsafeHolder.UNSAFE.getObjectVolatile(this, prevOffset);
    }

    // sets next to the closed token if no next node was set yet
    public final boolean markRemoved() {
        do {
            if (UnsafeHolder.UNSAFE.compareAndSwapObject(this, nextOffset, null, ChannelUtil.closedToken)) {
                return true;
            }
        } while (UnsafeHolder.UNSAFE.getObjectVolatile(this, nextOffset) == null);
        return false;
    }

    // links the nearest alive previous node with the next alive (or last) node
    public final void unlinkRemoved() {
        // A node whose next is null or the token is not spliced out, so the last node stays
        // linked.
        if (getNextOrNull() == null) {
            return;
        }
        retry:
        while (true) {
            QueueNode prev = findPrevAlive();
            QueueNode next = getNextOrNull();
            QueueNode next2 = next;
            // Skips removed successors but stops at the last one even when it is removed.
            while (next2.isRemoved()) {
                QueueNode following = next2.getNextOrNull();
                if (following == null) {
                    break;
                }
                next2 = following;
            }
            QueueNode next3 = next2;
            while (true) {
                Object oldPrev = UnsafeHolder.UNSAFE.getObjectVolatile(next3, prevOffset);
                // A prev that was cleared stays null, so the successor is not linked back to prev.
                QueueNode next4 = oldPrev == null ? null : prev;
                do {
                    if (UnsafeHolder.UNSAFE.compareAndSwapObject(next3, prevOffset, oldPrev, next4)) {
                        // After the successor's back link is set, prev's forward link is pointed
                        // at it to finish the splice.
                        if (prev != null) {
                            UnsafeHolder.UNSAFE.putObjectVolatile(prev, nextOffset, next3);
                        }
                        boolean nextOrRemoved = next3.isRemoved() && next3.getNextOrNull() != null;
                        // If the successor became removed while not last, or prev was removed
                        // meanwhile, the splice is redone with fresh neighbours.
                        if (nextOrRemoved || prev != null && prev.isRemoved()) {
                            continue retry;
                        }
                        return;
                    }
                } while (UnsafeHolder.UNSAFE.getObjectVolatile(next3, prevOffset) == oldPrev);
            }
        }
    }

    /**
     * Returns true only when next changed from null to the given node; once next is non-null it
     * returns false.
     */
    public final boolean casNext(QueueSegment queueNode) {
        while (true) {
            if (UnsafeHolder.UNSAFE.compareAndSwapObject(this, nextOffset, null, queueNode)) {
                return true;
            }
            if (UnsafeHolder.UNSAFE.getObjectVolatile(this, nextOffset) != null) {
                return false;
            }
        }
    }

    /**
     * The unchecked cast to T is erased, so any Throwable, checked ones included, is thrown
     * without a throws clause.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Any failure finding the fields is rethrown unchanged, so class initialization fails.
        try {
            Unsafe unsafe = UnsafeHolder.UNSAFE;
            nextOffset = unsafe.objectFieldOffset(QueueNode.class.getDeclaredField("_next$volatile"));
            prevUpdater = AtomicReferenceFieldUpdater.newUpdater(QueueNode.class, Object.class, "_prev$volatile");
            prevOffset = unsafe.objectFieldOffset(QueueNode.class.getDeclaredField("_prev$volatile"));
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }
}
