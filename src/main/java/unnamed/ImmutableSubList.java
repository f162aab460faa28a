/*
 * Exposes a window of a parent list as a read-only list, shifting every index by offset. Nested
 * sublists and offset queries are resolved against the parent, so views never stack. For example,
 * with offset 3 and length 4, get(1) reads parent index 4.
 */
package unnamed;

/**
 * An immutable sublist view backed by a parent immutable list.
 */
public final class ImmutableSubList extends BackingList {
    public final BackingList delegate;
    public final transient int offset;
    public final transient int length;

    public ImmutableSubList(BackingList delegate, int offset, int length) {
        super(1);
        this.delegate = delegate;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public Object get(int index) {
        Checks.checkElementIndex(index, length);
        return delegate.get(index + offset);
    }

    @Override
    public BackingList subList(int fromIndex, int toIndex) {
        Checks.checkRange(fromIndex, toIndex, length);
        // Builds the new view from the parent rather than from this view. For example, subList(1,
        // 3) with offset 3 becomes the parent's subList(4, 6).
        return delegate.subList(fromIndex + offset, toIndex + offset);
    }

    @Override
    public Object[] internalArray() {
        return delegate.internalArray();
    }

    @Override
    public int getStartOffset() {
        return delegate.getStartOffset() + offset;
    }

    @Override
    public int getEndOffset() {
        // The end offset is the parent's start plus this view's offset plus its length. Offset 3
        // and length 4 on a parent starting at 2 give 9.
        return delegate.getStartOffset() + offset + length;
    }

    @Override
    public int size() {
        return length;
    }
}
