/*
 * Walks an ImmutableList forward and backward by index, with position as a cursor between elements
 * that runs from 0 to the size fixed at construction. next reads at the cursor and then advances,
 * while previous steps back first and then reads, so a next followed by a previous returns the
 * same element twice. add and set always throw, so the list is never changed through this
 * iterator.
 */
package unnamed;

import java.util.ListIterator;

public final class IndexedListIterator4 extends AbstractIterator implements ListIterator {

   public final int size;
   public int position;
   public final ImmutableList list;


   public IndexedListIterator4(ImmutableList list, int position) {
      super(4);
      int size = list.size();
      // The start may equal size, which puts the cursor after the last element so that hasNext is
      // false at once.
      IndexChecks.checkPositionIndex(position, size);
      this.size = size;
      this.position = position;
      this.list = list;
   }

   public final Object getElement(int index) {
      return this.list.get(index);
   }

   @Override
   public final void add(Object element) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final boolean hasNext() {
      return this.position < this.size;
   }

   @Override
   public final boolean hasPrevious() {
      return this.position > 0;
   }

   @Override
   public final Object next() {
      if (this.hasNext()) {
         return this.getElement(this.position++);
      }
      IteratorErrors.throwNoSuchElement();
      return null;
   }

   @Override
   public final int nextIndex() {
      return this.position;
   }

   @Override
   public final Object previous() {
      if (this.hasPrevious()) {
         return this.getElement(--this.position);
      }
      IteratorErrors.throwNoSuchElement();
      return null;
   }

   @Override
   public final int previousIndex() {
      // At the front this gives -1, the index ListIterator reports when there is no previous
      // element.
      return this.position - 1;
   }

   @Override
   public final void set(Object element) {
      throw new UnsupportedOperationException();
   }
}
