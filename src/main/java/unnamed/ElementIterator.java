/*
 * Iterator over a Collection2 whose kind picks what next() returns: a MapEntryView for the index
 * (kind 0), elements[index] (kind 1) or array[index] (any other kind). Each call checks for
 * comodification, advances the cursor, records lastIndex and then calls skipInvalid.
 */
package unnamed;

import java.util.Iterator;

public final class ElementIterator extends AccessibilityTagIterator implements Iterator, IteratorMarker {
   public final int kind;

   public ElementIterator(Collection2 collection, int kind) {
      super(0);
      this.kind = kind;
      // A null collection throws NullPointerException before any field is set.
      if (collection == null) {
         throw new NullPointerException();
      } else {
         this.source = collection;
         // lastIndex -1 means no element has been returned yet, and the collection's modCount is
         // snapshotted here.
         this.lastIndex = -1;
         this.modCount = collection.modCount;
         this.skipInvalid();
      }
   }

   @Override
   public final Object next() {
      int kind = this.kind;
      Object result = null;
      switch (kind) {
         case 0: {
            this.checkForComodification();
            int index = this.cursor;
            Collection2 collection = (Collection2)this.source;
            // Example: with size 3 and cursor 2, index 2 is returned and cursor becomes 3 before
            // skipInvalid. With cursor 3, throwNoSuchElement is called, and null is returned if
            // that call comes back.
            if (index < collection.size) {
               this.cursor = index + 1;
               this.lastIndex = index;
               result = new MapEntryView(collection, index);
               this.skipInvalid();
            } else {
               ThrowHelper.throwNoSuchElement();
            }

            return result;
         }
         case 1: {
            this.checkForComodification();
            int index = this.cursor;
            Collection2 collection = (Collection2)this.source;
            if (index < collection.size) {
               this.cursor = index + 1;
               this.lastIndex = index;
               result = collection.elements[index];
               this.skipInvalid();
            } else {
               ThrowHelper.throwNoSuchElement();
            }

            return result;
         }
         default: {
            this.checkForComodification();
            int index = this.cursor;
            Collection2 collection = (Collection2)this.source;
            if (index < collection.size) {
               this.cursor = index + 1;
               this.lastIndex = index;
               Object[] array = collection.array;
               result = array[this.lastIndex];
               this.skipInvalid();
            } else {
               ThrowHelper.throwNoSuchElement();
            }

            return result;
         }
      }
   }
}
