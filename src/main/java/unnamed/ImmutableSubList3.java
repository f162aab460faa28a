/*
 * Read-only view over a range of another ImmutableList2: indexes are checked against the view's
 * length and shifted by offset, array access shares the delegate's backing array, and a sublist is
 * taken straight from the delegate.
 */
package unnamed;

public final class ImmutableSubList3 extends ImmutableList2 {
    public final transient int offset;
    public final transient int length;

    public final ImmutableList2 delegate;

    public ImmutableSubList3(ImmutableList2 list, int i, int i2) {
        super(4);
        this.delegate = list;
        this.offset = i;
        this.length = i2;
    }

    @Override
    public final Object get(int i) {
        // The index is checked against this view's length before it is shifted into the delegate.
        GoogleIdRequests.checkIndex(i, this.length);
        return this.delegate.get(i + this.offset);
    }

    @Override
    public final Object[] internalArray() {
        return this.delegate.internalArray();
    }

    @Override
    public final int arrayStart() {
        return this.delegate.arrayStart() + this.offset;
    }

    @Override
    public final int arrayEnd() {
        // End of the range in the backing array, exclusive: start plus offset plus length.
        return this.delegate.arrayStart() + this.offset + this.length;
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final ImmutableList2 subList(int i, int i2) {
        // Bounds are checked against this view, then shifted, so a sublist of a sublist refers to
        // the delegate and adds no extra layer.
        GoogleIdRequests.checkRangeBounds(i, i2, this.length);
        ImmutableList2 immutableList = this.delegate;
        int i3 = this.offset;
        return immutableList.subList(i + i3, i2 + i3);
    }
}
