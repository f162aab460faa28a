/*
 * Walks a chain of linked segments to the first one whose id is at least the requested id and that
 * is not removed, creating missing segments through the supplied factory, or returns the shared
 * closed token when the chain has been closed; callers compare the result against that token by
 * identity.
 */
package unnamed;

public abstract class ChannelUtil {
    public static final ErrorValue closedToken = new ErrorValue("CLOSED", 2);

    public static final Object findSegment(ListSegment segment, long id, BinaryFunction create) {
        // Example: starting at id 3 with target 5 and no successors, segments 4 and 5 are created
        // and linked in turn and 5 is returned; a removed segment is passed over even when its id
        // already suffices.
        while (segment.id < id || segment.isRemoved()) {
            Object nextOrClosed = segment.getNextOrClosed();
            ErrorValue closed = ChannelUtil.closedToken;
            if (nextOrClosed != closed) {
                ListSegment next = (ListSegment) ((QueueNode) nextOrClosed);
                if (next == null) {
                    next = (ListSegment) create.invoke(Long.valueOf(segment.id + 1), segment);
                    // another thread linked a segment first: retry from the same segment
                    if (!segment.trySetNext(next)) {
                        continue;
                    }
                    // If the current segment was marked removed, remove is invoked now that its
                    // successor is linked.
                    if (segment.isRemoved()) {
                        segment.remove();
                    }
                }
                segment = next;
            } else {
                return closed;
            }
        }
        return segment;
    }
}
