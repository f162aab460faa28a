package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/**
 * The bounded concurrent cache's update task (ConcurrentLinkedHashMap's UpdateTask): adds the
 * weight change, moves the node to the back of the access-order deque and evicts. It stood in
 * DeferredAction as its default kind; nothing in the app builds it.
 */
public final class CacheUpdateTask implements Runnable {

  public final Object target;
  public final Object arg;
  public final int count;

  public CacheUpdateTask(Object arg, Object target, int count) {
    this.arg = arg;
    this.target = target;
    this.count = count;
  }

  @Override
  public void run() {
    int i = this.count;
    BoundedCache cache = (BoundedCache) this.arg;
    AtomicLong atomicLong = cache.weightedSize;
    // lazySet after get is not an atomic add, so concurrent callers can lose updates. This
    // relies on a single writer.
    atomicLong.lazySet(atomicLong.get() + i);
    LinkedNode node = (LinkedNode) this.target;
    AccessOrderDeque deque = cache.evictionDeque;
    // move the node to the back of the deque
    if (deque.contains(node) && node != deque.last) {
      LinkedNode previous = node.previous;
      LinkedNode next = node.next;
      if (previous == null) {
        deque.first = next;
      } else {
        previous.next = next;
        node.previous = null;
      }
      if (next == null) {
        deque.last = previous;
      } else {
        next.previous = previous;
        node.next = null;
      }

      LinkedNode oldLast = deque.last;
      deque.last = node;
      if (oldLast == null) {
        deque.first = node;
      } else {
        oldLast.next = node;
        node.previous = oldLast;
      }
    }
    ((BoundedCache) arg).evict();
  }
}
