package unnamed;

/**
 * EventBus's queue of pending posts (head, tail, append, poll). It stood in TaggedHolder as kind
 * 28; only the tree's copy of EventBus (EventQueueHandler) uses it, while the app posts through
 * the served org.greenrobot.eventbus.
 */
public final class PendingPostQueue {

    public Object head;
    public Object tail;

    public synchronized void append(PooledItem item) {
        if (tail != null) {
            ((PooledItem) tail).next = item;
            tail = item;
        } else if (head == null) {
            head = item;
            tail = item;
        } else {
            throw new IllegalStateException("Head present, but no tail");
        }
        notifyAll();
    }

    public synchronized PooledItem pollHead() {
        PooledItem first = (PooledItem) head;
        if (first != null) {
            head = first.next;
            if (head == null) {
                tail = null;
            }
        }
        return first;
    }
}
