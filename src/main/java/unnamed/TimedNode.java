/*
 * A list node that adds a timestamp and previous/next links, each read and written through
 * overridden accessors. The timestamp is volatile, so a write on one thread is visible to reads on
 * others without locking. The links are plain fields with no such guarantee.
 */
package unnamed;

public final class   TimedNode  extends ListNode  {

    @Override
    public final void setTimestamp(long n) {

        this.timestamp = n;
    }
    public volatile long timestamp;

    @Override
    public final long getTimestamp()
    {
        return this.timestamp;
    }

    @Override
    public final void setPrevious(NodeLink n)
    {
        previous = n;
    }
    public NodeLink previous;

    @Override
    public final void setNext(NodeLink n)
    {
        next = n;
    }
    public NodeLink next;

    @Override
    public final NodeLink getPrevious()
    {
        return this.previous;
    }

    @Override
    public final NodeLink getNext()
    {
        return this.next;
    }

    /**
     * Passes value, length and owner to ListNode unchanged, and leaves the timestamp at 0 and both
     * links null.
     */
    public TimedNode(Object value, int length, NodeLink owner)
    {
        super(value, length, owner);
    }
}
