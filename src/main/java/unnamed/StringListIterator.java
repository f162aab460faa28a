/*
 * Read-only ListIterator over strings. Moving forward and back and reading indexes go to a wrapped
 * iterator, and add, remove and set always throw UnsupportedOperationException. Both mode values
 * behave the same in every method.
 */
package unnamed;

import java.util.ListIterator;

public final class StringListIterator implements ListIterator<String> {

   /**
    * Iterator that does the navigation. The no-argument constructor leaves it null, so it must be
    * assigned before any movement call.
    */
   public ListIterator<String> delegate;
   public final int mode;

   /**
    * Instantiates a new read only list iterator.
    *
    * @param wrappedList the list to iterate
    * @param index the start index
    */
   public StringListIterator(final ReadOnlyWrappedList wrappedList, final int index) {
      mode = 1;
      // Starts at index, so the first next() returns the element at that position of the backing
      // list.
      this.delegate = wrappedList.backingList.listIterator(index);
   }

   @Override
   public void add(final String e) {
      // Modifications are refused in both modes, so the backing list cannot change through this
      // iterator.
      switch(mode) {
      case 0:
         throw new UnsupportedOperationException();
      default:
         throw new UnsupportedOperationException();
      }
   }

   @Override
   public boolean hasNext() {
      // Each navigation method just forwards to delegate, and both switch branches do the same
      // thing.
      switch(mode) {
      case 0:
         return this.delegate.hasNext();
      default:
         return this.delegate.hasNext();
      }
   }

   @Override
   public boolean hasPrevious() {
      switch(mode) {
      case 0:
         return this.delegate.hasPrevious();
      default:
         return this.delegate.hasPrevious();
      }
   }

   @Override
   public String next() {
      switch(mode) {
      case 0:
         return this.delegate.next();
      default:
         return this.delegate.next();
      }
   }

   @Override
   public int nextIndex() {
      switch(mode) {
      case 0:
         return this.delegate.nextIndex();
      default:
         return this.delegate.nextIndex();
      }
   }

   @Override
   public String previous() {
      switch(mode) {
      case 0:
         return this.delegate.previous();
      default:
         return this.delegate.previous();
      }
   }

   @Override
   public int previousIndex() {
      switch(mode) {
      case 0:
         return this.delegate.previousIndex();
      default:
         return this.delegate.previousIndex();
      }
   }

   @Override
   public void remove() {
      switch(mode) {
      case 0:
         throw new UnsupportedOperationException();
      default:
         throw new UnsupportedOperationException();
      }
   }

   @Override
   public void set(final String e) {
      switch(mode) {
      case 0:
         throw new UnsupportedOperationException();
      default:
         throw new UnsupportedOperationException();
      }
   }

   /**
    * Sets mode 0 and leaves delegate unset.
    */
   public StringListIterator() {
      mode = 0;
   }
}
