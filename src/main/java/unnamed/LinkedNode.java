/*
 * Doubly linked node whose atomic reference starts as a NodeValue; getValue casts the current
 * reference, so it must still hold a NodeValue.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final
class LinkedNode
   extends AtomicReference<Object>
{
   public final Object item;
   public LinkedNode next;
   public LinkedNode previous;

   public LinkedNode(Object item,
              NodeValue node)
   {
      super(node);
      this.item = item;
   }

   public final
   Object getValue()
   {
      return ((NodeValue) get()).value;
   }

}
