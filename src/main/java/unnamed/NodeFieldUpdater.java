/*
 * Updates fields of Queue2 and Waiter objects in a compare-and-set style using plain locking. The
 * three compare-and-set methods lock the Queue2 instance, replace its listeners, value or waiters
 * field only while that field holds the expected reference, and report whether they did. The two
 * Waiter setters assign directly, without a lock.
 */
package unnamed;

public final class NodeFieldUpdater
  extends AtomicOperations
{
  @Override
  public final boolean onPrimaryAction (Queue2 theObject, Listener theExpect, Listener theUpdate)
  {
    synchronized (theObject)
    {
      // Compares references with !=, not equals, so an equal but distinct object counts as a
      // mismatch.
      if (theObject.listeners != theExpect)
      {
        return false;
      }
      theObject.listeners = theUpdate;
      return true;
    }
  }

  @Override
  public final boolean onValueChanged (Queue2 theObject, Object theExpect, Object theUpdate)
  {
    synchronized (theObject)
    {
      if (theObject.value != theExpect)
      {
        return false;
      }
      theObject.value = theUpdate;
      return true;
    }
  }

  @Override
  public final boolean onSelectionChanged (Queue2 theObject, Waiter theExpect, Waiter theUpdate)
  {
    synchronized (theObject)
    {
      if (theObject.waiters != theExpect)
      {
        return false;
      }
      theObject.waiters = theUpdate;
      return true;
    }
  }

  @Override
  public final void onAttached (Waiter theObject, Waiter theNext)
  {
    theObject.next = theNext;
  }

  @Override
  public final void onThreadStarted (Waiter theObject, Thread theThread)
  {
    theObject.thread = theThread;
  }
}
