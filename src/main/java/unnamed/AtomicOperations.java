package unnamed;

/**
 * The atomic operations of a future's listener and waiter stacks (Guava's
 * AbstractFuture.AtomicHelper): compare-and-set of the listeners, the value and the waiters, and
 * the plain writes of a waiter's next node and thread.
 */
public abstract class AtomicOperations {

    public abstract boolean onPrimaryAction(Queue2 cb, Listener waitBag, Listener waitBag2);

    public abstract boolean onValueChanged(Queue2 queue2, Object expected, Object updated);

    public abstract boolean onSelectionChanged(Queue2 queue2, Waiter waiter, Waiter waiter2);

    public abstract void onAttached(Waiter waiter, Waiter waiter2);

    public abstract void onThreadStarted(Waiter waiter, Thread tl);
}
