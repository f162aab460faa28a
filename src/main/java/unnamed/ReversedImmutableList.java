/*
 * Read-only view that presents another SetView in reverse order by mapping each index i to size -
 * 1 - i, without copying any elements.
 */
package unnamed;

public final class ReversedImmutableList extends SetView {
   public final transient SetView backingList;

   public ReversedImmutableList(SetView immutableList) {
      super(3);
      this.backingList = immutableList;
   }

   @Override
   public final boolean contains(Object object) {
      return backingList.contains(object);
   }

   @Override
   public final int indexOf(Object other) {
      // The first match in reverse order is the backing list's last match; with size 5, backing
      // index 1 gives 3.
      int k = backingList.lastIndexOf(other);
      return k >= 0 ? backingList.size() - 1 - k : -1;
   }

   @Override
   public final int lastIndexOf(Object other) {
      int k = backingList.indexOf(other);
      return k >= 0 ? backingList.size() - 1 - k : -1;
   }

   @Override
   public final SetView reverse() {
      return backingList;
   }

   @Override
   public final int size() {
      return backingList.size();
   }

   @Override
   public final SetView subList(int i, int i2) {
      RangeChecks.checkPositionIndexes(i, i2, backingList.size());
      // The reversed range [i, i2) maps to backing [size - i2, size - i); with size 5, subList(1,
      // 3) takes backing 2 to 4, reversed.
      return backingList.subList(backingList.size() - i2, backingList.size() - i).reverse();
   }

   @Override
   public final Object get(int i) {
      RangeChecks.checkElementIndex(i, backingList.size());
      return backingList.get((backingList.size() - 1) - i);
   }
}
