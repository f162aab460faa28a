/*
 * Bounded last-in, first-out store of objects: release and addUnique push onto the top while room
 * remains, acquire pops from it, and size counts the filled slots at the front of items.
 */
package unnamed;

/**
 * Fixed pool of objects
 */
public class ObjectPool
{
  public final Object[] items;
  public int size;

  public ObjectPool()
  {
    this(256);
  }

  public ObjectPool(int maxPool)
  {
    if (maxPool <= 0) {
        ErrorReporter.illegalArgument("The max pool size must be > 0");
        throw null;
    }
    
    this.items = new Object[maxPool];
  }

  /*
   * Returns an item from the pool if available. Otherwise returns null.
   */
  public Object acquire()
  {
    if (size > 0) {
      // Clearing the vacated slot stops the pool from still referencing an item it has handed out.
      Object item = items[--size];
      items[size] = null;
      return item;
    }
    return null;
  }

  public void release(PooledItem item)
  {
    if (size < items.length) {
      items[size++] = item;
    }
  }

  
  public boolean addUnique(Object item)
  {
    if (item == null) {
      throw null;
    }
    
    // The check uses identity, so an equal but distinct object is still accepted.
    for (int i = 0, n = size; i < n; i++) {
      if (items[i] == item) {
        ErrorReporter.illegalState("Already in the pool!");
        return false;
      }
    }
    
    if (size < items.length) {
      items[size++] = item;
      return true;
    } else { // Else the item is dropped.
      return false;
    }
  }
}
