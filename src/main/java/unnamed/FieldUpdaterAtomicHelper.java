package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Atomic helper which is based on field updaters.
 *
 */
public final class FieldUpdaterAtomicHelper extends TextTransformationHooks {
  /** The waiting thread updater. */
  public final AtomicReferenceFieldUpdater<Lazy, Thread> threadUpdater;
  
  /** The reference to the next updater. */
  public final AtomicReferenceFieldUpdater<Lazy, Lazy> nextUpdater;
  
  /** The head reference. */
  public final AtomicReferenceFieldUpdater<AbstractFutureBase, Lazy> headUpdater;
  
  /** The listener reference. */
  public final AtomicReferenceFieldUpdater<AbstractFutureBase, CallbackNode> nodeUpdater;
  
  /** The value reference. */
  public final AtomicReferenceFieldUpdater<AbstractFutureBase, Object> objectUpdater;

  /**
   * Instantiates a new field updater atomic helper.
   *
   * @param threadUpdater   the thread updater
   * @param waiterNextUpdater   the waiter next updater
   * @param waitersUpdater   the waiters updater
   * @param listenersUpdater   the listeners updater
   * @param valueUpdater   the value updater
   */
  public FieldUpdaterAtomicHelper(
      final AtomicReferenceFieldUpdater<Lazy, Thread> threadUpdater,
      final AtomicReferenceFieldUpdater<Lazy, Lazy> waiterNextUpdater,
      final AtomicReferenceFieldUpdater<AbstractFutureBase, Lazy> waitersUpdater,
      final AtomicReferenceFieldUpdater<AbstractFutureBase, CallbackNode> listenersUpdater,
      final AtomicReferenceFieldUpdater<AbstractFutureBase, Object> valueUpdater) {
    this.threadUpdater = threadUpdater;
    this.nextUpdater = waiterNextUpdater;
    this.headUpdater = waitersUpdater;
    this.nodeUpdater = listenersUpdater;
    this.objectUpdater = valueUpdater;
    
  }

  @Override
  public final boolean onEntryMoved(final AbstractFutureBase future, final Lazy expect, final Lazy update) {
   // Swaps the head reference of the future from expect to update as one atomic step through
   // headUpdater; the result reports whether the swap took place.
   return FieldUpdaters.compareAndSet(headUpdater, future, expect, update);
  }

  @Override
  public final boolean onEntryReplaced(
      final AbstractFutureBase future, final CallbackNode expect, final CallbackNode update) {
    // Same compare-and-set as above, on the listener field of the future.
    return FieldUpdaters.compareAndSet(nodeUpdater, future, expect, update);
  }

  @Override
  public final boolean onEntryUpdated(final AbstractFutureBase future, final Object expect, final Object update) {
   // Same compare-and-set, on the value field of the future.
   return FieldUpdaters.compareAndSet(objectUpdater, future, expect, update);
  }

  @Override
  public final void onPairChanged(Lazy pair, Lazy update) {
    // lazySet is an ordered store that other threads may see late. It only fits fields that need
    // no immediate visibility.
    nextUpdater.lazySet(pair, update);
  }

  @Override
  public final void onPairThread(Lazy pair, Thread update) {
    // Same lazy store, for the thread field of the node.
    threadUpdater.lazySet(pair, update);
  }
}
