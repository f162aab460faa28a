/*
 * Presents length elements of another immutable list, starting offset positions in, without
 * copying them.
 */
package unnamed;

/**
 * Implementation of {@code ImmutableList.subList}.
 */
public final class ImmutableSubList4 extends ImmutableList<Object> {
    
    /**
     * Source.
     */
    public final ImmutableList source;
    
    /**
     * Both are relative to source: offset 2 and length 3 cover source indexes 2 to 4.
     */
    public final transient int offset, length;
    
    public ImmutableSubList4(ImmutableList source, int offset, int length) {
      this.source = source;
      this.offset = offset;
      this.length = length;
    }

    @Override
    public final int getEndIndex() {
        return source.getStartIndex() + offset + length;
    }
    
    @Override
    public final int getStartIndex() {
        return source.getStartIndex() + offset;
    }
    
    @Override
    public final Object get(int index) {
        // Checks against length, not the source size, then shifts; get(1) with offset 2 reads
        // source.get(3).
        Preconditions.checkElementIndex(index, length);
        int current = index + this.offset;
        return source.get(current);
    }

    @Override
    public final boolean isPartialView() {
      return true;
    }
    
    @Override
    public final Object[] internalArray() {
      return source.internalArray();
    }

    @Override
    public final ImmutableList subList(int fromIndex, int toIndex) {
      // Nested sublists are cut from source with the offset added, so views do not stack on each
      // other.
      Preconditions.checkPositionIndexes(fromIndex, toIndex, length);
      int current = this.offset;
      return source.subList(fromIndex + current, 
          toIndex + current);
    }

    @Override
    public final int size() {
      return length;
    }
}
