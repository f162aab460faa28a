/*
 * Weak-keyed hash-chain entry that also records an access time and previous and next links, so it
 * can sit in an access-ordered doubly linked queue as well as in its bucket chain.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;

public final class AccessOrderEntry extends WeakReferenceEntry {
   /**
    * Volatile, so an access time written by one thread is visible to threads that read it without
    * locking.
    */
   public volatile long accessTime;
   public NodeLink nextInAccessQueue;
   public NodeLink previousInAccessQueue;

   @Override
   public final void setAccessTime(long accessTime) {
      this.accessTime = accessTime;
   }

   @Override
   public final long getAccessTime() {
      return this.accessTime;
   }

   @Override
   public final void setPrevious(NodeLink previous) {
      this.previousInAccessQueue = previous;
   }

   @Override
   public final void setNext(NodeLink next) {
      this.nextInAccessQueue = next;
   }

   @Override
   public final NodeLink getPrevious() {
      return this.previousInAccessQueue;
   }

   @Override
   public final NodeLink getNext() {
      return this.nextInAccessQueue;
   }

   public AccessOrderEntry(ReferenceQueue queue, Object key, int hash, NodeLink next) {
      super(queue, key, hash, next);
   }
}
