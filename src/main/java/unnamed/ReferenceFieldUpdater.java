/*
 * Implements the AtomicHelper operations by locking on each future. Every cas method compares the
 * current field by reference and writes the update only on a match, returning whether it wrote.
 * The waiter setters write plain fields without locking.
 */
package unnamed;

public final class ReferenceFieldUpdater extends AtomicHelper {
    @Override
    public final void setNextWaiter(Lazy waiter, Lazy next) {
        waiter.next = next;
    }

    @Override
    public final void setWaiterThread(Lazy waiter, Thread newValue) {
        waiter.thread = newValue;
    }

    @Override
    public final boolean casListeners(AbstractFutureBase future, CallbackNode expect, CallbackNode update) {
        synchronized (future) {
            if (future.listeners != expect) return false;
            future.listeners = update;
            return true;
        }
    }

    @Override
    public final boolean casValue(AbstractFutureBase future, Object expect, Object update) {
        synchronized (future) {
            if (future.value != expect) return false;
            future.value = update;
            return true;
        }
    }

    @Override
    public final boolean casWaiters(AbstractFutureBase future, Lazy expect, Lazy update) {
        synchronized (future) {
            if (future.waiters != expect) return false;
            future.waiters = update;
            return true;
        }
    }
}
