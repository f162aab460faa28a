/*
 * Read-only view of another ReadOnlyList in reverse order: index i reads delegate index size-1-i,
 * and reversing the view gives back the delegate.
 */
package unnamed;

public final class ReversedList extends ReadOnlyList {

  public final transient ReadOnlyList delegate;

  public ReversedList(ReadOnlyList list) {
    super(2);
    this.delegate = list;
  }

  @Override
  public boolean contains(Object o) {
    return delegate.contains(o);
  }

  @Override
  public Object get(int index) {
    Checks.checkElementIndex(index, size());
    return delegate.get(size() - 1 - index);
  }

  @Override
  public int indexOf(Object o) {
    // The first match in reverse order is the delegate's last match; with size 5 and a delegate
    // index of 3, the result is 1.
    int index = delegate.lastIndexOf(o);
    return (index >= 0) ? size() - 1 - index : -1;
  }

  @Override
  public int lastIndexOf(Object o) {
    int index = delegate.indexOf(o);
    return (index >= 0) ? size() - 1 - index : -1;
  }

  @Override
  public int size() {
    return delegate.size();
  }

  @Override
  public ReadOnlyList subList(int fromIndex, int toIndex) {
    Checks.checkPositionIndexes(fromIndex, toIndex, size());
    // With size 5, the range 1 to 3 maps to delegate 2 to 4, which is then reversed.
    return delegate.subList(size() - toIndex, size() - fromIndex).reverse();
  }

  @Override
  public ReadOnlyList reverse() {
    return delegate;
  }


}
